package com.squareup.cardreader

/** Commands of the reader's core-dump feature. */
sealed class CoreDumpFeatureMessage : ReaderMessage.ReaderInput {
  data object InitializeCoreDumpFeature : CoreDumpFeatureMessage()
}
