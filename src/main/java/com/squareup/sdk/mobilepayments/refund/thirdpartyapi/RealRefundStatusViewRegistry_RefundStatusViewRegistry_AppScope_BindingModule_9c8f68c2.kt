/*
 * Dagger module, contributed to `AppScope`, that makes `RealRefundStatusViewRegistry` the app's
 * `RefundStatusViewRegistry`.
 */
package com.squareup.sdk.mobilepayments.refund.thirdpartyapi

import com.squareup.dagger.AppScope
import com.squareup.sdk.mobilepayments.refund.RefundStatusViewRegistry
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

@Module
@ContributesTo(scope = AppScope::class)
@InternalBindingMarker(
  originClass = RealRefundStatusViewRegistry::class,
  isMultibinding = false,
  rank = Int.MIN_VALUE,
)
abstract class RealRefundStatusViewRegistry_RefundStatusViewRegistry_AppScope_BindingModule_9c8f68c2 {
  /**
   * Dagger supplies the body, so any request for the interface gets the real class.
   */
  @Binds
  internal abstract fun bindRefundStatusViewRegistry(real: RealRefundStatusViewRegistry): RefundStatusViewRegistry
}
