/*
 * An Anvil module that contributes NoopLogger as the app-scope MetronLogger.
 */
package com.squareup.metron.logger

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

@Module
@ContributesTo(scope = AppScope::class)
@InternalBindingMarker(
  originClass = NoopLogger::class,
  isMultibinding = false,
  rank = Int.MIN_VALUE,
)
abstract class NoopLogger_MetronLogger_AppScope_BindingModule_1f62be1a {
  /**
   * The binding needs no body: Dagger serves requests for MetronLogger with the injected
   * NoopLogger.
   */
  @Binds
  public abstract fun bindMetronLogger(real: NoopLogger): MetronLogger
}
