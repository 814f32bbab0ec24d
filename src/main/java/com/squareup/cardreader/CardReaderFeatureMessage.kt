package com.squareup.cardreader

/** Commands of the reader's core (LCR) feature. */
sealed class CardReaderFeatureMessage : ReaderMessage.ReaderInput {
  /** Starts talking to the reader; [initializeType] says how it is attached. */
  data class InitializeCardReaderFeature(
    val initializeType: InitializeType,
    val nativeLoggingEnabled: Boolean,
  ) : CardReaderFeatureMessage()

  /** Sets the reader-core flags; answered by LcrFeatureFlagsSuccess or LcrFeatureFlagsFailed. */
  data class SetLcrFeatureFlags(val featureFlags: List<ReaderFeatureFlag>) : CardReaderFeatureMessage()

  /** How the reader is attached. */
  sealed class InitializeType {
    /** A reader of its own (audio jack, Bluetooth, USB). */
    data object Standard : InitializeType()

    /** The reader built into the device, which needs the account's country. */
    data class Ecr(val accountCountryCode: String) : InitializeType()

    /** A reader reached through another process or host; [nativeName] names a TCP one. */
    data class Rpc(val nativeName: String?) : InitializeType()
  }
}
