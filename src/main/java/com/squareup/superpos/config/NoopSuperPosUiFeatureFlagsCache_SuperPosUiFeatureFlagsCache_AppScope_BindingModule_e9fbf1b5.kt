/*
 * Binds SuperPosUiFeatureFlagsCache in AppScope to the NoopSuperPosUiFeatureFlagsCache object.
 */
package com.squareup.superpos.config

import com.squareup.dagger.AppScope
import dagger.Module
import dagger.Provides
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

/**
 * isMultibinding = false makes this a single binding rather than a set entry, and rank
 * Int.MIN_VALUE is the lowest rank an Int can give.
 */
@Module
@ContributesTo(scope = AppScope::class)
@InternalBindingMarker(
  originClass = NoopSuperPosUiFeatureFlagsCache::class,
  isMultibinding = false,
  rank = Int.MIN_VALUE,
)
object NoopSuperPosUiFeatureFlagsCache_SuperPosUiFeatureFlagsCache_AppScope_BindingModule_e9fbf1b5 {
  /**
   * Returns the same object every time, so it needs no scope annotation.
   */
  @Provides
  public fun provideSuperPosUiFeatureFlagsCache(): SuperPosUiFeatureFlagsCache = NoopSuperPosUiFeatureFlagsCache
}
