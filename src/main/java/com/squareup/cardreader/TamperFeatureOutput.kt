package com.squareup.cardreader

import okio.ByteString

/** What the reader's tamper feature reports. */
sealed class TamperFeatureOutput : ReaderMessage.ReaderOutput {
  data class OnTamperStatus(val tamperStatus: TamperStatus) : TamperFeatureOutput()

  /** The reader's record of what set off its tamper sensors, to send to the server. */
  data class OnTamperData(val tamperData: ByteString) : TamperFeatureOutput()

  /** Whether the reader's tamper sensors have gone off. */
  enum class TamperStatus {
    TamperStatusNormal,
    TamperStatusUnknown,
    TamperStatusFlagged,
    TamperStatusTampered,
  }
}
