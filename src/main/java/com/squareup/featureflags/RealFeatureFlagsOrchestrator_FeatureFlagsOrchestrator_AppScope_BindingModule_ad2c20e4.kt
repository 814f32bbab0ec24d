/*
 * Binds the app-scoped RealFeatureFlagsOrchestrator as the FeatureFlagsOrchestrator, so code that
 * asks for the interface gets that one instance.
 */
package com.squareup.featureflags

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

@Module
@ContributesTo(scope = AppScope::class)
@InternalBindingMarker(
  originClass = RealFeatureFlagsOrchestrator::class,
  isMultibinding = false,
  rank = Int.MIN_VALUE,
)
abstract class RealFeatureFlagsOrchestrator_FeatureFlagsOrchestrator_AppScope_BindingModule_ad2c20e4 {
  /**
   * Dagger supplies the parameter's object wherever the return type is requested.
   */
  @Binds
  public abstract fun bindFeatureFlagsOrchestrator(real: RealFeatureFlagsOrchestrator): FeatureFlagsOrchestrator
}
