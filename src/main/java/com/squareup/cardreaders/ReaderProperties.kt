package com.squareup.cardreaders

/** What an initialized reader told of itself. */
data class ReaderProperties(
  val tamperState: TamperState,
  val firmwareVersion: String,
  val serialNumber: String,
)
