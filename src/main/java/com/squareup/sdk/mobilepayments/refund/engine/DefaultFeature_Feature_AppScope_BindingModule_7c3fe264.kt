package com.squareup.sdk.mobilepayments.refund.engine

import dagger.Module

/** Binding module named by the app module; this build has no DefaultFeature to bind, so it binds nothing. */
@Module
object DefaultFeature_Feature_AppScope_BindingModule_7c3fe264
