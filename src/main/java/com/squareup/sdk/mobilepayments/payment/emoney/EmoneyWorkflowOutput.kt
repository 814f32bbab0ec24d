/*
 * Defines the closed set of outcomes an e-money payment or balance check can end with, each
 * carrying only the data its case needs. Because the hierarchy is sealed, a `when` over it can be
 * exhaustive without an `else` branch.
 */
package com.squareup.sdk.mobilepayments.payment.emoney

import com.squareup.cardreaders.Readiness.NotReady
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.EmoneyFatalError.EmoneyFatalErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.EmoneyRetryableError.EmoneyRetryableErrorReason
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentProposalResult.PaymentProposalFailure
import com.squareup.protos.connect.v2.Payment as CPayment

internal sealed class EmoneyWorkflowOutput {
  /**
   * Holds both the SDK payment and the Connect proto payment; `remainingBalance` defaults to null,
   * so it can be omitted.
   */
  internal data class PaymentProcessingComplete(
    val payment: Payment.OnlinePayment,
    val connectPayment: CPayment,
    val remainingBalance: Money? = null
  ) : EmoneyWorkflowOutput()

  /**
   * Unlike the full-details case, `remainingBalance` has no default here, so callers must pass it,
   * even when it is null.
   */
  internal data class PaymentProcessingCompleteWithoutDetails(
    val paymentId: String,
    val remainingBalance: Money?
  ) : EmoneyWorkflowOutput()

  internal data object PaymentProcessingReaderCancel : EmoneyWorkflowOutput()

  internal data class PaymentProcessingUserCanceledRetryableError(
    val reason: EmoneyRetryableErrorReason
  ) : EmoneyWorkflowOutput()

  internal data class PaymentProcessingUserCanceledFatalError(
    val reason: EmoneyFatalErrorReason
  ): EmoneyWorkflowOutput()

  internal data class PaymentProcessingFailure(
    val failure: PaymentProposalFailure
  ): EmoneyWorkflowOutput()

  /**
   * Groups the reader-readiness failures so callers can match both with one branch; each keeps its
   * `NotReady` reason.
   */
  internal sealed class PaymentInteractionError: EmoneyWorkflowOutput() {
    data class ReaderBecameUnavailableForTmn(val reason: NotReady) : PaymentInteractionError()
    data class ErrorStartingTmnInteraction(val reason: NotReady) : PaymentInteractionError()
  }

  /**
   * Balance-check outcomes carry no payload.
   */
  internal data object CheckBalanceComplete : EmoneyWorkflowOutput()

  internal data object CheckBalanceCancel : EmoneyWorkflowOutput()
}
