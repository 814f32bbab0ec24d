package com.squareup.cdx.tmn

import com.squareup.cdx.payment.InteractionAction
import com.squareup.cdx.payment.TmnPaymentInteractionAction

/** The step the interaction asks of a reader's TMN workflow. */
sealed class CardreaderTmnPaymentAction {
  data object NoOp : CardreaderTmnPaymentAction()

  data object StartTmnPayment : CardreaderTmnPaymentAction()

  data object CancelTmnPayment : CardreaderTmnPaymentAction()

  /** Cancels the failed transaction [transactionId] before anything else. */
  data class CancelPreviousFailedTransaction(val transactionId: String) : CardreaderTmnPaymentAction()
}

fun TmnPaymentInteractionAction.toCardreaderTmnPaymentAction(): CardreaderTmnPaymentAction = when (this) {
  InteractionAction.Cancel, TmnPaymentInteractionAction.CancelTmnPaymentRequest -> CardreaderTmnPaymentAction.CancelTmnPayment
  TmnPaymentInteractionAction.RetryMiryo -> CardreaderTmnPaymentAction.StartTmnPayment
}
