package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.cardreader.CardDescription
import com.squareup.cdx.payment.SwipeEvent
import com.squareup.protos.connect.v2.Payment
import com.squareup.sdk.mobilepayments.core.ErrorDetails
import com.squareup.sdk.mobilepayments.firstparty.payment.ReaderVasResponse
import com.squareup.sdk.mobilepayments.payment.InputMethod
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput
import com.squareup.sdk.mobilepayments.payment.engine.RetryableErrorReason
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentResult

/**
 * The set of low-level outputs from an [EmvWorkflow].
 */
internal sealed class EmvWorkflowOutput {

  /**
   * The set of events that can occur during card payment processing.
   */
  sealed class Event : EmvWorkflowOutput() {

    /**
     * Card payment has been canceled but can be retried.
     */
    data class RetryableError(
      val reason: RetryableErrorReason,
    ) : Event()

    /**
     * Processing card data.
     */
    data class Processing(
      val inputMethod: InputMethod,
      val isCancelable: Boolean,
    ) : Event()

    /**
     * Collecting Pin from the customer.
     */
    data class CollectingPin(
      val inputMethod: InputMethod,
      val isCancelable: Boolean,
    ) : Event()

    /**
     * Authorizing with the server.
     */
    data class AuthorizingWithServer(
      val card: CardDescription,
    ) : Event()

    /**
     * Collecting Pin from the merchant during Ecr payment flow.
     */
    data object CollectingEcrPin : Event()

    /**
     * No readers are available to process the payment.
     */
    data object NoReadersAvailable : Event()

    /**
     * The payment was not completed during the NFC session.
     */
    data class NfcTimeout(val offlineMode: Boolean) : Event()

    /**
     * The payment can no longer be canceled.
     */
    data object PaymentNoLongerCancelable : Event()
  }

  /**
   * The types of output results from the [EmvWorkflow].
   */
  sealed class Result : EmvWorkflowOutput() {

    /**
     * The response for a payload that came from a customer swiping their card with the reader in
     * magmode.
     */
    data class CardSwiped(
      /**
       * The payload received from the magstripe reader upon a successful magstripe swipe on the
       * card.
       */
      val successfulSwipe: SwipeEvent.SuccessfulSwipe,
      val fallbackType: CreatePaymentParameters.FallbackType,
    ) : Result() {
      /**
       * A swipe only hands back the magstripe payload and fallback type, so no Connect payment
       * exists for this result and the value is always null.
       */
      override val connectPayment: Nothing? = null
    }

    /**
     * The payment was successfully authorized.
     */
    data class EmvPaymentSuccess(
      val payment: com.squareup.sdk.mobilepayments.payment.Payment,
      override val connectPayment: Payment,
      /**
       * Whether the reader requested a signature.
       */
      val readerRequestsSignature: Boolean,
      /**
       * Whether customer signature is requested by the issuer.
       */
      val issuerRequestsSignature: Boolean,
    ) : Result()

    /**
     * Failed to create a payment due to a server or local error.
     */
    data class EmvPaymentFailure(
      val failure: CreatePaymentResult.PaymentFailure,
    ) : Result() {
      /**
       * This mirrors the failure's failedPayment, so it can be null when the failure carried no
       * payment record.
       */
      override val connectPayment: Payment? = failure.failedPayment
    }

    /**
     * The emv workflow was canceled.
     */
    data class Canceled(
      val reason: PaymentEngineOutput.Result.Canceled.CanceledReason,
      val errors: List<ErrorDetails> = emptyList(),
      override val connectPayment: Payment? = null,
      /**
       * Whether payment was processed in offline mode before payment was canceled.
       */
      val offlineMode: Boolean,
    ) : Result()

    /**
     * A fatal error occured during payment processing
     */
    data class FatalError(
      val reason: FatalErrorReason,
      val errors: List<ErrorDetails> = emptyList(),
      override val connectPayment: Payment? = null,
      /**
       * Whether payment was processed in offline mode before the fatal error occurred.
       */
      val offlineMode: Boolean,
    ) : Result()

    /** Represents the response output from a Vas exchange during the payment flow
     *
     * @param[readerVasResponse] The response returned from the Vas reader
     */
    data class VasResponseOutput(
      val readerVasResponse: ReaderVasResponse,
    ) : Result() {
      /**
       * A Vas exchange returns only the reader's response, so this result never holds a payment.
       */
      override val connectPayment: Nothing? = null
    }

    /**
     * Represents the result from the offline EMV flow.
     */
    data class OfflineEmvResult(val payload: PaymentEngineOutput.Result.PaymentPayload.EmvPayload) : Result() {
      /**
       * The offline flow yields an EMV payload instead of a Connect payment, so this is always
       * null and the payload is the only output.
       */
      override val connectPayment: Nothing? = null
    }

    /**
     * Every result exposes the Connect payment it produced, so callers can read it without
     * matching on the subtype. Subtypes that can never carry one narrow the type to Nothing?,
     * which makes null the only possible value.
     */
    abstract val connectPayment: Payment?
  }
}
