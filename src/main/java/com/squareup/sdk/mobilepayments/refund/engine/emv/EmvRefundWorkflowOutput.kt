/*
 * Lists the results an EMV refund workflow can report: a destination id, a fatal error, a
 * cancellation with its reason, a retryable reader error, or an NFC timeout. Because the class is
 * sealed, a when over it can cover all five cases without an else branch.
 */
package com.squareup.sdk.mobilepayments.refund.engine.emv

import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineOutput
import com.squareup.sdk.mobilepayments.refund.engine.RefundFatalErrorReason
import com.squareup.sdk.mobilepayments.refund.engine.RefundRetryableErrorReason

internal sealed class EmvRefundWorkflowOutput {
    data class EmvRefundDestinationId(val destinationId: String) : EmvRefundWorkflowOutput()

    data class EmvRefundFatalError(val reason: RefundFatalErrorReason) : EmvRefundWorkflowOutput()

    data class EmvRefundCanceled(
        val reason: RefundEngineOutput.Result.Canceled.CanceledReason
    ) : EmvRefundWorkflowOutput()

    data class RetryableReaderError(
        val readerError: RefundRetryableErrorReason.RetryableReaderErrorReason
    ) : EmvRefundWorkflowOutput()

    /**
     * The timeout case carries no data, so it is a single shared object rather than a data class.
     */
    data object NfcTimeout : EmvRefundWorkflowOutput()
}
