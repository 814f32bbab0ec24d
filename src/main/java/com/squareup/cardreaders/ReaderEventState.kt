package com.squareup.cardreaders

import com.squareup.cardreader.SystemFeatureOutput

/**
 * Holds the ability to store errors along with trace information for the given reader.
 */
data class ReaderEventState(
  val readerErrors: Set<SystemFeatureOutput.ReaderNotification> = setOf(),
  val traceIdInfo: TraceIdInfo = TraceIdInfo()
)
