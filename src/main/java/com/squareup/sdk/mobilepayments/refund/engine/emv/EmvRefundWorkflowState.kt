package com.squareup.sdk.mobilepayments.refund.engine.emv

import com.squareup.cardreader.CardDescription
import com.squareup.cardreader.EmvApplication
import com.squareup.cardreader.PaymentAccountType
import com.squareup.cardreaders.Readiness
import com.squareup.cdx.payment.EmvPaymentInteraction
import com.squareup.container.Loggable
import com.squareup.sdk.mobilepayments.refund.engine.RefundRetryableErrorReason.RetryableReaderErrorReason

/**
 * States of the EMV refund workflow: starting an interaction, waiting for a reader that can take
 * one, and the steps of the card in an interaction.
 */
internal sealed class EmvRefundWorkflowState : Loggable {
  /** Logs the state's name only: no card data and no interaction. */
  override fun toLogString(): String = this::class.java.simpleName

  data object Initializing : EmvRefundWorkflowState()

  data class WaitingForReader(val reason: WaitingForReaderReason) : EmvRefundWorkflowState() {
    override fun toLogString(): String = super.toLogString() + ", reason=$reason"

    sealed class WaitingForReaderReason {
      data object NfcTimedOut : WaitingForReaderReason()

      data class ReaderNotReady(val notReady: Readiness.NotReady) : WaitingForReaderReason()
    }
  }

  /** A card interaction is running; each step keeps the same [emvPaymentInteraction]. */
  sealed class InRefund : EmvRefundWorkflowState() {
    abstract val emvPaymentInteraction: EmvPaymentInteraction

    data class WaitingForDipOrTap(override val emvPaymentInteraction: EmvPaymentInteraction) : InRefund()

    data class WaitingForCardAction(
      override val emvPaymentInteraction: EmvPaymentInteraction,
      val readerError: RetryableReaderErrorReason,
    ) : InRefund()

    data class AuthorizingWithChipCard(override val emvPaymentInteraction: EmvPaymentInteraction) : InRefund()

    data class ApplicationSelection(
      override val emvPaymentInteraction: EmvPaymentInteraction,
      val applications: List<EmvApplication>,
    ) : InRefund()

    data class AccountSelection(
      override val emvPaymentInteraction: EmvPaymentInteraction,
      val accounts: List<PaymentAccountType>,
    ) : InRefund()

    data class PinEntry(
      override val emvPaymentInteraction: EmvPaymentInteraction,
      val cardDescription: CardDescription,
      val canSkip: Boolean,
      val finalPinAttempt: Boolean,
    ) : InRefund()
  }
}
