package com.squareup.cardreader

/** What the reader's core (LCR) feature reports. */
sealed class CardReaderFeatureOutput : ReaderMessage.ReaderOutput {
  /** The core could not start; the reader cannot be used. */
  data object OnCardReaderFeatureFailed : CardReaderFeatureOutput()

  data object OnCardReaderFeatureInitialized : CardReaderFeatureOutput()

  /** The reader answered with the version of its communication protocol. */
  data class OnCommsVersionAcquired(val commsVersion: String) : CardReaderFeatureOutput()

  /** Every feature is up; [readerType] is the reader's own type code (see [LcrEnumUtilities]). */
  data class OnReaderReady(val readerType: Int) : CardReaderFeatureOutput()

  data object LcrFeatureFlagsSuccess : CardReaderFeatureOutput()

  data object LcrFeatureFlagsFailed : CardReaderFeatureOutput()
}
