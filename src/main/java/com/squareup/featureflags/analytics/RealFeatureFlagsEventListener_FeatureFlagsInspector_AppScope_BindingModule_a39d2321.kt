/*
 * Binds the same app-scoped RealFeatureFlagsEventListener as the FeatureFlagsInspector, so the
 * inspector shows the reads that this listener recorded.
 */
package com.squareup.featureflags.analytics

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

@Module
@ContributesTo(scope = AppScope::class)
@InternalBindingMarker(
  originClass = RealFeatureFlagsEventListener::class,
  isMultibinding = false,
  rank = Int.MIN_VALUE,
)
abstract class RealFeatureFlagsEventListener_FeatureFlagsInspector_AppScope_BindingModule_a39d2321 {
  /**
   * The parameter's object is handed out wherever a FeatureFlagsInspector is injected.
   */
  @Binds
  public abstract fun bindFeatureFlagsInspector(real: RealFeatureFlagsEventListener): FeatureFlagsInspector
}
