package com.squareup.cdx.tmn

/** The steps of one reader's TMN transaction. */
sealed class CardreaderTmnPaymentState {
  /** Nothing asked yet. */
  data object Idle : CardreaderTmnPaymentState()

  /** A transaction [transactionId] runs on the reader. */
  sealed class Started : CardreaderTmnPaymentState() {
    abstract val transactionId: String

    /** Sent, and the reader has not reported yet. */
    data class WaitingForInitialTmnDataFromLcr(override val transactionId: String) : Started()

    /** The card has been written; [miryoData] is what it took. */
    data class CardWritten(override val transactionId: String, val miryoData: MiryoData) : Started()
  }

  data object Finished : CardreaderTmnPaymentState()
}
