/*
 * A target is either device-only or a logged-in session. The extension properties read a session's
 * tokens from any target and return null for device-only ones.
 */
package com.squareup.featureflags

/**
 * The token values flags are fetched for: the device's id, and the logged-in session's tokens.
 */
sealed interface FeatureFlagTargetValues {
  /**
   * Every target carries the device id, whichever case it is.
   */
  val deviceId: String

  data class DeviceOnlyTarget(override val deviceId: String) : FeatureFlagTargetValues

  data class LoggedInTokensTarget(
    override val deviceId: String,
    val merchantToken: String,
    val unitToken: String?,
    val personToken: String?,
  ) : FeatureFlagTargetValues
}

/**
 * This is non-null for each logged-in target and null for a device-only one.
 */
val FeatureFlagTargetValues.merchantToken: String?
  get() = (this as? FeatureFlagTargetValues.LoggedInTokensTarget)?.merchantToken

/**
 * This is null for a device-only target and also for a logged-in target that has no unit token.
 */
val FeatureFlagTargetValues.unitToken: String?
  get() = (this as? FeatureFlagTargetValues.LoggedInTokensTarget)?.unitToken

val FeatureFlagTargetValues.personToken: String?
  get() = (this as? FeatureFlagTargetValues.LoggedInTokensTarget)?.personToken
