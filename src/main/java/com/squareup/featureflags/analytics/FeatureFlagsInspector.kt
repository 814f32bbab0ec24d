package com.squareup.featureflags.analytics

import com.squareup.featureflags.ExtractedFlagValue

/**
 * Shows the flags as the app last read them.
 */
interface FeatureFlagsInspector {
  /**
   * The last read of each flag by key, as a string, with the reason when it was the default. A
   * JSON flag's last read is of one key, as `key:value`.
   */
  fun observedValues(): Map<String, ExtractedFlagValue<String>>
}
