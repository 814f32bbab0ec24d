/*
 * A Dagger module contributed to ShellScope whose single provider returns the
 * NoopSuperPosUiFeatureFlagsCache singleton as the SuperPosUiFeatureFlagsCache, marked with the
 * lowest possible rank.
 */
package com.squareup.superpos.config

import com.squareup.dagger.ShellScope
import dagger.Module
import dagger.Provides
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

@Module
@ContributesTo(ShellScope::class)
@InternalBindingMarker(
    isMultibinding = false,
    originClass = NoopSuperPosUiFeatureFlagsCache::class,
    rank = Int.MIN_VALUE
)
object NoopSuperPosUiFeatureFlagsCache_SuperPosUiFeatureFlagsCache_ShellScope_BindingModule_a9304d22 {
    @Provides
    public fun provideSuperPosUiFeatureFlagsCache(): SuperPosUiFeatureFlagsCache = NoopSuperPosUiFeatureFlagsCache
}
