package com.squareup.cardreader

/** Commands of the reader's system feature. */
sealed class SystemFeatureMessage : ReaderMessage.ReaderInput {
  data object InitializeSystemFeature : SystemFeatureMessage()

  /** Asks for the serial number and then the firmware version. */
  data object RequestSystemInfo : SystemFeatureMessage()

  /** Sets the system flags; answered by FeatureFlagsSuccess or FeatureFlagsFailed. */
  data class SetFeatureFlags(val featureFlags: List<ReaderFeatureFlag>) : SystemFeatureMessage()
}
