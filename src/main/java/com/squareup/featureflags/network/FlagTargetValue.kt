package com.squareup.featureflags.network

import com.squareup.featureflags.FeatureFlagTarget
import com.squareup.featureflags.FeatureFlagTargetValues

/**
 * What a flag is requested for.
 */
sealed interface FlagTargetValue {
  /** The device, or the device and the logged-in tokens. */
  data class TargetValues(val targetValues: FeatureFlagTargetValues) : FlagTargetValue

  /** One token of the active session. */
  data class SingleLoggedInToken(
    val token: String,
    val target: FeatureFlagTarget.SingleToken,
  ) : FlagTargetValue

  /** One token of the session whose token is sent with the request; the server knows its value. */
  data class SingleMultipassToken(val target: FeatureFlagTarget.SingleToken) : FlagTargetValue

  /** The device and the tokens of the session whose token is sent with the request. */
  data class MultipassSession(
    val deviceOnlyTarget: FeatureFlagTargetValues.DeviceOnlyTarget,
  ) : FlagTargetValue
}
