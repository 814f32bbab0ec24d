package com.squareup.cardreader

/** Commands of the reader's user-interaction feature. */
sealed class UserInteractionFeatureMessage : ReaderMessage.ReaderInput {
  data object InitializeUserInteractionFeature : UserInteractionFeatureMessage()
}
