package com.squareup.cardreader

/** One payment application on a chip card: its application id and the [label] shown to the buyer. */
data class EmvApplication(
  val applicationId: String,
  val label: String,
)
