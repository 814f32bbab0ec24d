/*
 * Binds Analytics to EventStreamAnalytics in the app scope, so injecting Analytics yields an
 * EventStreamAnalytics.
 */
package com.squareup.analytics

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

@Module
@ContributesTo(scope = AppScope::class)
@InternalBindingMarker(
  originClass = EventStreamAnalytics::class,
  isMultibinding = false,
  rank = Int.MIN_VALUE,
)
abstract class EventStreamAnalytics_Analytics_AppScope_BindingModule_c6c2a0d4 {
  @Binds
  public abstract fun bindAnalytics(real: EventStreamAnalytics): Analytics
}
