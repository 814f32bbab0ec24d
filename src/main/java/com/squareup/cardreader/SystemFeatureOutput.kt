package com.squareup.cardreader

/** What the reader's system feature reports. */
sealed class SystemFeatureOutput : ReaderMessage.ReaderOutput {
  data object FeatureFlagsSuccess : SystemFeatureOutput()

  data object FeatureFlagsFailed : SystemFeatureOutput()

  data class FirmwareVersionReceived(val fwVersion: String) : SystemFeatureOutput()

  data class HardwareSerialNumberReceived(val hardwareSerialNumber: String) : SystemFeatureOutput()

  /** An error or notice the reader raised on its own. */
  data class ReaderNotification(val description: String) : SystemFeatureOutput()
}
