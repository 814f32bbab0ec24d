/*
 * Contributes a binding to the AppScope Dagger graph that answers requests for
 * DuplicateOnlineOrderAnalyticsLogger with RealDuplicateOnlineOrderAnalyticsLogger, which the
 * graph must itself be able to provide.
 */
package com.squareup.cdx.analytics

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

/**
 * The marker records the origin class and that this is a single binding, not a multibinding.
 */
@Module
@ContributesTo(scope = AppScope::class)
@InternalBindingMarker(
  originClass = RealDuplicateOnlineOrderAnalyticsLogger::class,
  isMultibinding = false,
  rank = Int.MIN_VALUE,
)
abstract class RealDuplicateOnlineOrderAnalyticsLogger_DuplicateOnlineOrderAnalyticsLogger_AppScope_BindingModule_cdb4f9f5 {
  @Binds
  public abstract fun bindDuplicateOnlineOrderAnalyticsLogger(real: RealDuplicateOnlineOrderAnalyticsLogger): DuplicateOnlineOrderAnalyticsLogger
}
