package com.squareup.settings.server

import com.squareup.featureflags.BooleanFeatureFlag
import com.squareup.featureflags.FeatureFlagTarget

/** The features the server turns on for the logged-in merchant. */
interface Features {
  fun isEnabled(feature: Feature): Boolean

  /** A feature, and the flag that turns it on. */
  enum class Feature(val flag: BooleanFeatureFlag) {
    /** Payments may be stored on the device and sent later. */
    ENABLE_OFFLINE_PAYMENTS_RSDK2(OfflinePaymentsFlag),
  }

  /** The flag of offline payments. */
  object OfflinePaymentsFlag :
    BooleanFeatureFlag("mpsdk-enable-offline-payments", FeatureFlagTarget.LoggedInTokens, false)
}

/** Whether every one of [features] is on. */
fun Features.allEnabled(vararg features: Features.Feature): Boolean = features.all(::isEnabled)
