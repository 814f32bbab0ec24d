/*
 * Defines analytics events, under the offlinePayment category, that the payment orchestrator logs
 * when an offline processing mode is requested.
 */
package com.squareup.sdk.mobilepayments.payment.orchestrator

import com.squareup.eventstream.v1.EventStreamEvent

internal sealed class OrchestratorEvent(label: String) : EventStreamEvent("offlinePayment", label) {
  data class OfflineProcessingNotEnabled(val processing_mode: String) : OrchestratorEvent(OFFLINE_PROCESSING_NOT_ENABLED)
  companion object {
    private const val OFFLINE_PROCESSING_NOT_ENABLED = "OFFLINE_PROCESSING_NOT_ENABLED"
  }
}
