/*
 * Dagger module, contributed to `AppScope`, that makes `RealBase64Encoder` the app's
 * `Base64Encoder`.
 */
package com.squareup.sdk.mobilepayments.services.payment

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

@Module
@ContributesTo(scope = AppScope::class)
@InternalBindingMarker(
  originClass = RealBase64Encoder::class,
  isMultibinding = false,
  rank = Int.MIN_VALUE,
)
abstract class RealBase64Encoder_Base64Encoder_AppScope_BindingModule_3905c8b1 {
  /**
   * Dagger generates the body, so injecting `Base64Encoder` anywhere in app scope yields a
   * `RealBase64Encoder`.
   */
  @Binds
  public abstract fun bindBase64Encoder(real: RealBase64Encoder): Base64Encoder
}
