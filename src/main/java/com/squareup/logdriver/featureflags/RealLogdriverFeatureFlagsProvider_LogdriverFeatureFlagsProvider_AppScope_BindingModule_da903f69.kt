package com.squareup.logdriver.featureflags

import dagger.Module

/** Binding module named by the app module; this build has no RealLogdriverFeatureFlagsProvider to bind, so it binds nothing. */
@Module
object RealLogdriverFeatureFlagsProvider_LogdriverFeatureFlagsProvider_AppScope_BindingModule_da903f69
