/*
 * Contributes a binding to the AppScope Dagger graph that serves each request for
 * ConnectionAnalyticsLogger with RealConnectionAnalyticsLogger, built through its @Inject
 * constructor.
 */
package com.squareup.cdx.analytics

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

@Module
@ContributesTo(scope = AppScope::class)
@InternalBindingMarker(
  originClass = RealConnectionAnalyticsLogger::class,
  isMultibinding = false,
  rank = Int.MIN_VALUE,
)
abstract class RealConnectionAnalyticsLogger_ConnectionAnalyticsLogger_AppScope_BindingModule_9bb17b1c {
  @Binds
  public abstract fun bindConnectionAnalyticsLogger(real: RealConnectionAnalyticsLogger): ConnectionAnalyticsLogger
}
