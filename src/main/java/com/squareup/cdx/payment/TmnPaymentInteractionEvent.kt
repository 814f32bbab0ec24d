package com.squareup.cdx.payment

import com.squareup.cardreader.TmnAudio
import com.squareup.cardreader.TmnTransactionResult
import okio.ByteString

/** What happens in a TMN payment. */
sealed interface TmnPaymentInteractionEvent : InteractionEvent {
  /** The reader asks the app to show [message] and play [audio]. */
  data class DisplayRequest(val message: String, val audio: TmnAudio) : TmnPaymentInteractionEvent

  sealed interface Result : TmnPaymentInteractionEvent {
    /** The card may not have taken the write (Miryo): the buyer must touch it again. */
    sealed interface MiryoResult : Result {
      data class TmnErrorInMiryo(val balanceBefore: Int, val amount: Int) : MiryoResult

      data class ReaderBecameAvailableInMiryo(val balanceBefore: Int, val cardSwipeAmount: Int) : MiryoResult

      data class ReaderBecameUnavailableInMiryo(
        val balanceBefore: Int,
        val cardSwipeAmount: Int,
        val cardmashUnavailable: Boolean,
      ) : MiryoResult
    }

    /** The payment ended. */
    sealed interface TerminalResult : Result {
      data class TmnPaymentComplete(
        val transactionResult: TmnTransactionResult,
        val paymentTimings: ByteString,
        val amount: Int,
        val balance: Int,
        val serverId: String,
      ) : TerminalResult

      data object TmnPaymentCanceled : TerminalResult

      data class TmnPaymentFailed(val transactionResult: TmnTransactionResult) : TerminalResult
    }
  }
}
