package com.squareup.sdk.mobilepayments.refund.engine

import com.squareup.eventstream.v1.EventStreamEvent

/**
 * Events of the refund engine and its EMV child, logged under the "refund" category, each with the
 * state it names.
 */
internal sealed class RefundEngineActionEvent(label: String) : EventStreamEvent("refund", label) {
  data class RefundEngineInitialStateEvent(val state: String) : RefundEngineActionEvent("REFUND_ENGINE_INITIAL_STATE")

  data class RefundEngineRenderEvent(val state: String) : RefundEngineActionEvent("REFUND_ENGINE_RENDER")

  data class EmvRefundWorkflowRenderEvent(val state: String) : RefundEngineActionEvent("EMV_REFUND_WORKFLOW_RENDER")
}
