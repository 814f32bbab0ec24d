package com.squareup.sdk.mobilepayments.account.status

import dagger.Module

/** Binding module named by the app module; this build has no RealAccountStatusInfoService to bind, so it binds nothing. */
@Module
object RealAccountStatusInfoService_AccountStatusInfoService_AppScope_BindingModule_9814edc8
