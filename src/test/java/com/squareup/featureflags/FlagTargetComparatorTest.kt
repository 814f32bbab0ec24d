/*
 * Checks which flags a value fetched for each target may serve. Every target is paired with a
 * boolean flag built for it, and matchesFlagTarget decides which of those flags apply. A fetched
 * merchant or unit value also serves logged-in flags and flags with the overridden key. Logged-in
 * values also serve the overridden key. The overridden and device targets serve only themselves.
 */
package com.squareup.featureflags

import com.squareup.featureflags.FeatureFlagTarget.DeviceId
import com.squareup.featureflags.FeatureFlagTarget.LoggedInTokens
import com.squareup.featureflags.FeatureFlagTarget.LoggedInTokensWithOverriddenDefaultKey
import com.squareup.featureflags.FeatureFlagTarget.MerchantToken
import com.squareup.featureflags.FeatureFlagTarget.UnitToken
import org.junit.Assert.assertEquals
import org.junit.Test

@Suppress("DEPRECATION")
class FlagTargetComparatorTest {
  private fun flagFor(target: FeatureFlagTarget) =
    object : BooleanFeatureFlag("flag", target, false) {}

  @Test fun fetchedTargetsMatchFlagTargets() {
    val overridden = LoggedInTokensWithOverriddenDefaultKey(UnitToken)
    val targets = listOf(MerchantToken, UnitToken, LoggedInTokens, overridden, DeviceId)
    // For each fetched target, keeps the targets, in list order, whose flag accepts a value
    // fetched for it.
    val matches = targets.associateWith { fetched ->
      targets.filter { fetched.matchesFlagTarget(flagFor(it)) }
    }
    assertEquals(
      mapOf(
        MerchantToken to listOf(MerchantToken, LoggedInTokens, overridden),
        UnitToken to listOf(UnitToken, LoggedInTokens, overridden),
        LoggedInTokens to listOf(LoggedInTokens, overridden),
        overridden to listOf(overridden),
        DeviceId to listOf(DeviceId),
      ),
      matches,
    )
  }
}
