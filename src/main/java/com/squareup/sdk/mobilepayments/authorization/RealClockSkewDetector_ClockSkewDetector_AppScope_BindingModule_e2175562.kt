package com.squareup.sdk.mobilepayments.authorization

import dagger.Module

/** Binding module named by the app module; this build has no RealClockSkewDetector to bind, so it binds nothing. */
@Module
object RealClockSkewDetector_ClockSkewDetector_AppScope_BindingModule_e2175562
