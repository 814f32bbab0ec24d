package com.squareup.sdk.mobilepayments.refund.ui

import com.squareup.eventstream.v1.EventStreamEvent

/**
 * Events of the refund UI, logged under the "refund" category.
 */
internal sealed class RefundUiWorkflowEvent(label: String) : EventStreamEvent("refund", label) {
  /** The engine ended with the output named [output]. */
  data class RefundEngineOutputEvent(val output: String) : RefundUiWorkflowEvent("REFUND_ENGINE_OUTPUT")
}
