package com.squareup.cardreader

/** Commands of the reader's tamper feature. */
sealed class TamperFeatureMessage : ReaderMessage.ReaderInput {
  data object InitializeTamperFeature : TamperFeatureMessage()

  data object RequestTamperStatus : TamperFeatureMessage()

  data object RequestTamperData : TamperFeatureMessage()

  /** Clears a Flagged status once the server has the report. */
  data object ClearFlaggedStatus : TamperFeatureMessage()
}
