/*
 * A stateless Dagger Factory for the ShellScope flags-cache binding: get, and the static provide
 * method it calls, both delegate to the module's provider.
 */
package com.squareup.superpos.config

import dagger.internal.Factory
import dagger.internal.Preconditions
import kotlin.jvm.JvmStatic

public object NoopSuperPosUiFeatureFlagsCache_SuperPosUiFeatureFlagsCache_ShellScope_BindingModule_a9304d22_ProvideSuperPosUiFeatureFlagsCacheFactory : Factory<SuperPosUiFeatureFlagsCache> {
    public override fun `get`(): SuperPosUiFeatureFlagsCache = provideSuperPosUiFeatureFlagsCache()

    @JvmStatic
    public fun create(): NoopSuperPosUiFeatureFlagsCache_SuperPosUiFeatureFlagsCache_ShellScope_BindingModule_a9304d22_ProvideSuperPosUiFeatureFlagsCacheFactory = this

    @JvmStatic
    public fun provideSuperPosUiFeatureFlagsCache(): SuperPosUiFeatureFlagsCache = Preconditions.checkNotNull(NoopSuperPosUiFeatureFlagsCache_SuperPosUiFeatureFlagsCache_ShellScope_BindingModule_a9304d22.provideSuperPosUiFeatureFlagsCache(),
        "Cannot return null from a non-@Nullable @Provides method")
}
