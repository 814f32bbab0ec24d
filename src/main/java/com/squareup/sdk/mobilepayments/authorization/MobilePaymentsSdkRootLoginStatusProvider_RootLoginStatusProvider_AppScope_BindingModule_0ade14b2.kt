package com.squareup.sdk.mobilepayments.authorization

import dagger.Module

/** Binding module named by the app module; this build has no MobilePaymentsSdkRootLoginStatusProvider to bind, so it binds nothing. */
@Module
object MobilePaymentsSdkRootLoginStatusProvider_RootLoginStatusProvider_AppScope_BindingModule_0ade14b2
