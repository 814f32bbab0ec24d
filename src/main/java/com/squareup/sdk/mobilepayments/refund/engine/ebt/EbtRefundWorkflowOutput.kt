/*
 * Ends EBT destination collection in one of three ways: a destination id built from the swipe and
 * the encrypted PIN, a cancel by the buyer, or a fatal error that carries its reason.
 */
package com.squareup.sdk.mobilepayments.refund.engine.ebt

import com.squareup.sdk.mobilepayments.refund.engine.RefundFatalErrorReason

/**
 * How collecting an EBT refund's destination ends.
 */
sealed class EbtRefundWorkflowOutput {
  data class EbtRefundDestinationId(val destinationId: String) : EbtRefundWorkflowOutput()

  data object EbtRefundCanceled : EbtRefundWorkflowOutput()

  data class EbtRefundFatalError(val reason: RefundFatalErrorReason) : EbtRefundWorkflowOutput()
}
