/*
 * Reports which targets a FeatureFlagTargetValues instance can supply, and reads the single-token
 * values from it.
 */
package com.squareup.featureflags

import com.squareup.featureflags.FeatureFlagTarget.DeviceId
import com.squareup.featureflags.FeatureFlagTarget.MerchantToken
import com.squareup.featureflags.FeatureFlagTarget.PersonToken
import com.squareup.featureflags.FeatureFlagTarget.SingleToken
import com.squareup.featureflags.FeatureFlagTarget.UnitToken

fun FeatureFlagTargetValues.hasValueFor(target: FeatureFlagTarget): Boolean = when (target) {
  FeatureFlagTarget.LoggedInTokens,
  is FeatureFlagTarget.LoggedInTokensWithOverriddenDefaultKey -> {
    // Both composite targets can be supplied only when these values are a LoggedInTokensTarget.
    this is FeatureFlagTargetValues.LoggedInTokensTarget
  }

  PersonToken -> personToken != null
  UnitToken -> unitToken != null
  MerchantToken -> merchantToken != null
  // A device id counts as always available, so no field is checked.
  DeviceId -> true
}

/**
 * Call hasValueFor first, because a missing token makes requireNotNull throw
 * IllegalArgumentException.
 */
fun FeatureFlagTargetValues.getValueFor(target: SingleToken): String = when (target) {
  PersonToken -> requireNotNull(personToken) { "personToken was not found in $this" }
  UnitToken -> requireNotNull(unitToken) { "unitToken was not found in $this" }
  MerchantToken -> requireNotNull(merchantToken) { "merchantToken was not found in $this`" }
}
