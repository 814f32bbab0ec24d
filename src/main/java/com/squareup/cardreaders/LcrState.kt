package com.squareup.cardreaders

import com.squareup.cardreader.CardreaderType

/** Where an [LcrFeatureWorkflow] is in a reader's set-up. */
sealed class LcrState {
  /** The reader's features are known. */
  sealed class HasFeatures : LcrState() {
    /** The reader is initialized; its status is being set up. */
    data class InitializingReaderStatus(
      val readerType: CardreaderType,
      val commsVersion: String,
      val readerProperties: ReaderProperties,
    ) : HasFeatures()

    /** A reader with a chip slot is ready. */
    data class SmartReaderReady(val readerType: CardreaderType) : HasFeatures()
  }
}
