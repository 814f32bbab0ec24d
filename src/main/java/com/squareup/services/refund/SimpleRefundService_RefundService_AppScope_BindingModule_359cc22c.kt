package com.squareup.services.refund

import dagger.Module

/** Binding module named by the app module; this build has no SimpleRefundService to bind, so it binds nothing. */
@Module
object SimpleRefundService_RefundService_AppScope_BindingModule_359cc22c
