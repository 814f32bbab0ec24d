package com.squareup.superpos.config

/**
 * Keeps the Super POS flag values for when the flags cannot be read, such as at start before login.
 */
interface SuperPosUiFeatureFlagsCache {
  /** The values in use. */
  val superPosFeatureFlagValues: SuperPosFeatureFlagValues

  /** True once values other than [SuperPosFeatureFlagValues.default] were set. */
  val isCacheSetWithNonDefaultValues: Boolean

  fun set(superPosFeatureFlagValues: SuperPosFeatureFlagValues)

  /** Goes back to [SuperPosFeatureFlagValues.default]. */
  fun reset()

  /** Keeps [superPosFeatureFlagValues] to be the values in use from the app's next start. */
  fun saveForNextLaunch(superPosFeatureFlagValues: SuperPosFeatureFlagValues)
}
