/*
 * Supplies a feature-flag cache, bound in both ShellScope and AppScope, that stores nothing and
 * always reports the default values.
 */
package com.squareup.superpos.config

import com.squareup.dagger.AppScope
import com.squareup.dagger.ShellScope
import shadow.com.squareup.anvil.annotations.ContributesBinding

@ContributesBinding(ShellScope::class)
@ContributesBinding(AppScope::class)
object NoopSuperPosUiFeatureFlagsCache : SuperPosUiFeatureFlagsCache {
  /**
   * This always returns default, so engine switching reads true here even though
   * NoopSuperPosUiConfig reports it as false.
   */
  override val superPosFeatureFlagValues: SuperPosFeatureFlagValues = SuperPosFeatureFlagValues.default
  override val isCacheSetWithNonDefaultValues: Boolean = false

  /**
   * Writes are dropped, so a later read still returns default.
   */
  override fun set(superPosFeatureFlagValues: SuperPosFeatureFlagValues) {}
  override fun reset() {}
  override fun saveForNextLaunch(superPosFeatureFlagValues: SuperPosFeatureFlagValues) {}
}
