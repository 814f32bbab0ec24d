/*
 * Turns a set of target values into a map keyed by target, ready to send with a feature flag
 * request.
 */
package com.squareup.featureflags.network

import com.squareup.featureflags.FeatureFlagTarget
import com.squareup.featureflags.FeatureFlagTargetValues
import com.squareup.featureflags.merchantToken
import com.squareup.featureflags.personToken
import com.squareup.featureflags.toCompositeLoggedInToken
import com.squareup.featureflags.unitToken

/**
 * Maps each target to its value; targets without a value are left out.
 */
public fun FeatureFlagTargetValues.toMap(): Map<FeatureFlagTarget, String> {
  return buildMap {
    // The device ID is always added, but each token is added only when it is present. For example,
    // values that hold only a merchant token yield two entries.
    put(FeatureFlagTarget.DeviceId, deviceId)
    merchantToken?.let { put(FeatureFlagTarget.MerchantToken, it) }
    unitToken?.let { put(FeatureFlagTarget.UnitToken, it) }
    personToken?.let { put(FeatureFlagTarget.PersonToken, it) }
    // Only the logged-in-tokens variant gets a LoggedInTokens entry, which holds its composite
    // token in serialized form.
    if (this@toMap is FeatureFlagTargetValues.LoggedInTokensTarget) {
      put(FeatureFlagTarget.LoggedInTokens, this@toMap.toCompositeLoggedInToken().serialize())
    }
  }
}
