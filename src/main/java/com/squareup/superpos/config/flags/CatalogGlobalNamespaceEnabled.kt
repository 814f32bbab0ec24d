/*
 * Declares a boolean feature flag that gates whether catalog storage tries to use a global
 * namespace, evaluated for LoggedInTokens.
 */
package com.squareup.superpos.config.flags

import com.squareup.featureflags.BooleanFeatureFlag
import com.squareup.featureflags.FeatureFlagTarget
import com.squareup.featureflags.anvil.ContributesFeatureFlag
import com.squareup.featureflags.anvil.Date
import com.squareup.featureflags.anvil.Month

@ContributesFeatureFlag(
  "When enabled, all catalog storage will attempt to use a global namespace",
  removeBy = Date(day = 31, month = Month.December, year = 2024)
)
/**
 * Defaults to true, and the key string, not this object's name, is what identifies the flag.
 */
object CatalogGlobalNamespaceEnabled : BooleanFeatureFlag(
  key = "catalog-use-global-namespace",
  target = FeatureFlagTarget.LoggedInTokens,
  default = true,
)
