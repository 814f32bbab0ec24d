package com.squareup.cardreader

import okio.ByteString

/** What the reader's TMN feature reports. */
sealed class TmnFeatureOutput : ReaderMessage.ReaderOutput {
  /** The reader asks the app to show [message] and play [audio]. */
  data class OnTmnDisplayRequest(val message: String, val audio: TmnAudio) : TmnFeatureOutput()

  /** The card was written: its balance was [balanceBefore], and [amount] was taken. */
  data class OnTmnWriteNotify(val balanceBefore: Int, val amount: Int) : TmnFeatureOutput()

  /** The transaction ended with [transactionResult]. */
  data class OnTmnTransactionComplete(
    val transactionResult: TmnTransactionResult,
    val paymentTimings: ByteString,
    val amount: Int,
    val balance: Int,
    val serverId: String,
  ) : TmnFeatureOutput()
}
