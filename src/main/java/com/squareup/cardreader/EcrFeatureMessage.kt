package com.squareup.cardreader

/** Commands of the reader's ECR (built-in reader) feature. */
sealed class EcrFeatureMessage : ReaderMessage.ReaderInput {
  data object InitializeEcrFeature : EcrFeatureMessage()
}
