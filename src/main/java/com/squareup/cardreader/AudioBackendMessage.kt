package com.squareup.cardreader

/** Commands of the reader's audio back end (headphone-jack readers). */
sealed class AudioBackendMessage : ReaderMessage.ReaderInput {
  data object AudioReaderFeatureInitialized : AudioBackendMessage()

  data object PowerOnReader : AudioBackendMessage()
}
