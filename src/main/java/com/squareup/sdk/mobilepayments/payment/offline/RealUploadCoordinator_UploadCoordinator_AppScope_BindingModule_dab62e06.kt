package com.squareup.sdk.mobilepayments.payment.offline

import dagger.Module

/** Binding module named by the app module; this build has no RealUploadCoordinator to bind, so it binds nothing. */
@Module
object RealUploadCoordinator_UploadCoordinator_AppScope_BindingModule_dab62e06
