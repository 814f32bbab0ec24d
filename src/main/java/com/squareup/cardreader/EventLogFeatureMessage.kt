package com.squareup.cardreader

/** Commands of the reader's event-log feature. */
sealed class EventLogFeatureMessage : ReaderMessage.ReaderInput {
  data object InitializeEventLogFeature : EventLogFeatureMessage()
}
