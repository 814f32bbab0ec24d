/*
 * Each event fixes its label in the superclass call and carries, as its own fields, the state,
 * reason or action text it reports.
 */
package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.eventstream.v1.EventStreamEvent

/** Analytics events of the payment engine, under the "paymentEngine" category. */
internal sealed class PaymentEngineActionEvent(label: String) : EventStreamEvent("paymentEngine", label) {
  data class VasPaymentResponseEvent(val state: String) : PaymentEngineActionEvent("VAS_PAYMENT_RESPONSE")

  data class ErrorEvent(val reason: String) : PaymentEngineActionEvent("FATAL_ERROR")

  data class NfcTimeoutEvent(val state: String) : PaymentEngineActionEvent("NFC_TIMEOUT")

  /**
   * Carries the action and the state it arrived in, both as text.
   */
  data class ActionInWrongState(val action: String, val state: String) : PaymentEngineActionEvent("ACTION_IN_WRONG_STATE")
}
