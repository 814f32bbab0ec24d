package com.squareup.cardreaders

import com.squareup.cardreader.CardreaderType

/** How an [LcrFeatureWorkflow]'s reader set-up ended. */
sealed class LcrOutput {
  /** A reader with a chip slot is ready, with its features and the workflow of its status. */
  data class SmartReady(
    val readerType: CardreaderType,
    val features: CardreaderFeatures,
    val commsVersion: String,
    val readerStatusWorkflow: ReaderStatusWorkflow,
    val readerProperties: ReaderProperties,
  ) : LcrOutput()
}
