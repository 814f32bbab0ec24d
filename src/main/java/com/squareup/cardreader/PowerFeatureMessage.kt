package com.squareup.cardreader

/** Commands of the reader's power feature. */
sealed class PowerFeatureMessage : ReaderMessage.ReaderInput {
  data object InitializePowerFeature : PowerFeatureMessage()
}
