/*
 * Binds RealNetworkAndSystemHealthMonitor as the NetworkAndSystemHealthMonitor in the app scope,
 * so code that asks for the interface gets that class.
 */
package com.squareup.sdk.mobilepayments.payment.offline

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

@Module
@ContributesTo(scope = AppScope::class)
@InternalBindingMarker(
  originClass = RealNetworkAndSystemHealthMonitor::class,
  isMultibinding = false,
  rank = Int.MIN_VALUE,
)
abstract class RealNetworkAndSystemHealthMonitor_NetworkAndSystemHealthMonitor_AppScope_BindingModule_951e2ebe {
  @Binds
  internal abstract fun bindNetworkAndSystemHealthMonitor(real: RealNetworkAndSystemHealthMonitor): NetworkAndSystemHealthMonitor
}
