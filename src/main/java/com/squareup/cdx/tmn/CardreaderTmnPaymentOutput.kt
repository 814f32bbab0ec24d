package com.squareup.cdx.tmn

import com.squareup.cardreader.TmnTransactionResult
import com.squareup.cdx.payment.TmnPaymentInteractionEvent
import com.squareup.cdx.payment.TmnPaymentInteractionEvent.Result.MiryoResult.TmnErrorInMiryo
import com.squareup.cdx.payment.TmnPaymentInteractionEvent.Result.TerminalResult
import okio.ByteString

/** What a reader's TMN workflow reports. */
sealed class CardreaderTmnPaymentOutput {
  /** An event while the payment goes on. */
  data class TmnEvent(val event: TmnPaymentInteractionEvent) : CardreaderTmnPaymentOutput()

  data object PaymentCanceled : CardreaderTmnPaymentOutput()

  /** The transaction ended; [miryoData] is set when the card was written before it did. */
  sealed class TmnPaymentFinished : CardreaderTmnPaymentOutput() {
    abstract val miryoData: MiryoData?

    data class Failed(
      override val miryoData: MiryoData?,
      val transactionResult: TmnTransactionResult,
    ) : TmnPaymentFinished()

    data class TmnPaymentCompletion(
      override val miryoData: MiryoData?,
      val transactionResult: TmnTransactionResult,
      val paymentTimings: ByteString,
      val amount: Int,
      val balance: Int,
      val serverId: String,
    ) : TmnPaymentFinished()
  }
}

/** The event of [this] for the interaction; a failure with [miryoData] is a Miryo error. */
fun CardreaderTmnPaymentOutput.toTmnPaymentInteractionEvent(miryoData: MiryoData? = null): TmnPaymentInteractionEvent =
  when (this) {
    is CardreaderTmnPaymentOutput.TmnEvent -> event
    CardreaderTmnPaymentOutput.PaymentCanceled -> TerminalResult.TmnPaymentCanceled
    is CardreaderTmnPaymentOutput.TmnPaymentFinished.Failed -> miryoData
      ?.let { TmnErrorInMiryo(it.afterWriteNotifyData.balanceBefore, it.afterWriteNotifyData.amount) }
      ?: TerminalResult.TmnPaymentFailed(transactionResult)
    is CardreaderTmnPaymentOutput.TmnPaymentFinished.TmnPaymentCompletion ->
      TerminalResult.TmnPaymentComplete(transactionResult, paymentTimings, amount, balance, serverId)
  }
