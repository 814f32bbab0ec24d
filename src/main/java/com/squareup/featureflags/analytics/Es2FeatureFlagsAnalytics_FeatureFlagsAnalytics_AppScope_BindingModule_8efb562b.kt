package com.squareup.featureflags.analytics

import dagger.Module

/** Binding module named by the app module; this build has no Es2FeatureFlagsAnalytics to bind, so it binds nothing. */
@Module
object Es2FeatureFlagsAnalytics_FeatureFlagsAnalytics_AppScope_BindingModule_8efb562b
