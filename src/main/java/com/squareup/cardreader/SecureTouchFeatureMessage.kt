package com.squareup.cardreader

/** Commands of the reader's secure-touch (on-screen PIN) feature. */
sealed class SecureTouchFeatureMessage : ReaderMessage.ReaderInput {
  data object InitializeSecureTouchFeature : SecureTouchFeatureMessage()
}
