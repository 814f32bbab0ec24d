/*
 * Lists every result the EMoney processing screen can report: completion, retry, reader cancel, or
 * a user cancel after an error; being sealed, a `when` over it needs no else branch.
 */
package com.squareup.sdk.mobilepayments.payment.emoney.paymentprocessing

import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering

/**
 * Output for the EMoney payment workflow's `PaymentProcessing` screen.
 */
internal sealed class EmoneyPaymentProcessingOutput {
    /**
     * Carries the payment in both the SDK type and the Connect proto; remainingBalance defaults to
     * null.
     */
    data class Complete(
        val payment: Payment.OnlinePayment,
        val connectPayment: com.squareup.protos.connect.v2.Payment,
        val remainingBalance: Money? = null,
    ) : EmoneyPaymentProcessingOutput()

    /**
     * Unlike Complete, remainingBalance must be passed explicitly, even when null.
     */
    data class CompleteWithoutPaymentDetails(
        val paymentId: String,
        val remainingBalance: Money?,
    ) : EmoneyPaymentProcessingOutput()

    /**
     * The failed transaction id is optional, so a retry can start with none.
     */
    data class RetryPaymentProcessing(
        val previousFailedTransactionId: String? = null,
    ) : EmoneyPaymentProcessingOutput()

    data object ReaderCancel : EmoneyPaymentProcessingOutput()

    data class UserCanceledRetryableError(
        val reason: PaymentEngineRendering.EmoneyRetryableError.EmoneyRetryableErrorReason,
    ) : EmoneyPaymentProcessingOutput()

    data class UserCanceledFatalError(
        val reason: PaymentEngineRendering.EmoneyFatalError.EmoneyFatalErrorReason,
    ) : EmoneyPaymentProcessingOutput()
}
