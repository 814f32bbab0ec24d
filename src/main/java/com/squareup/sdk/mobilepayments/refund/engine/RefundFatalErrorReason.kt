package com.squareup.sdk.mobilepayments.refund.engine

import com.squareup.cardreader.PaymentFeatureOutput.CardAction
import com.squareup.cdx.payment.PaymentInteractionEvent.Result.PaymentTerminated.TerminatedReason

/**
 * Why a refund ended without one being made; the buyer can only cancel from here.
 */
sealed class RefundFatalErrorReason {
  /** The reader ended the interaction, asking the buyer for [cardAction]. */
  data class TerminatedByReader(
    val terminatedReason: TerminatedReason,
    val cardAction: CardAction,
  ) : RefundFatalErrorReason()

  data object NoReadersAvailable : RefundFatalErrorReason()

  data object IllegalEbtCardEntry : RefundFatalErrorReason()

  data object EbtKeyFetchServerDenied : RefundFatalErrorReason()

  data object EbtMaxKeyFetchServerErrors : RefundFatalErrorReason()

  data object EbtMaxSwipeFailures : RefundFatalErrorReason()

  data object SdkInternalError : RefundFatalErrorReason()

  /** The server refused the refund. */
  data object Declined : RefundFatalErrorReason()

  /** The card presented is not the card the payment was made with. */
  data object UnexpectedCard : RefundFatalErrorReason()

  data object InvalidRequestError : RefundFatalErrorReason()
}
