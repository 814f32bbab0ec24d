/*
 * Declares a boolean catalog flag targeted at LoggedInTokens. Unlike the superpos- flags here, its
 * key uses the catalog- prefix, which it shares only with CatalogGlobalNamespaceEnabled.
 */
package com.squareup.superpos.config.flags

import com.squareup.featureflags.BooleanFeatureFlag
import com.squareup.featureflags.FeatureFlagTarget
import com.squareup.featureflags.anvil.ContributesFeatureFlag
import com.squareup.featureflags.anvil.Date
import com.squareup.featureflags.anvil.Month

/**
 * Controls whether all superpos supported catalog objects are sent from server
 */
@ContributesFeatureFlag(
  "Enables all superpos supported catalog objects to be sent from server",
  removeBy = Date(day = 31, month = Month.December, year = 2024)
)
/**
 * Defaults to true, the same as CatalogGlobalNamespaceEnabled.
 */
object SuperPOSCatalogFeaturesEnabled : BooleanFeatureFlag(
  key = "catalog-enable-superpos-catalog-features",
  target = FeatureFlagTarget.LoggedInTokens,
  default = true,
)
