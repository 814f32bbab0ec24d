/*
 * Moves the engine from CollectingManualCardEntry to AuthorizingWithServer, carrying the manually
 * entered card payload that the server will authorize. From any other state nothing changes, and
 * an unsafe event is logged with the action name and the state as it stands.
 */
package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.AuthorizingWithServer
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.AuthorizingWithServer.AuthorizingWithServerPayload.CardPayload.ManualEntryPayload
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.CollectingManualCardEntry
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow1.WorkflowAction

/**
 * Sends a manually entered card to the server for authorization.
 */
internal class AuthorizeManualEntryAction(
  private val workflowActionFactory: WorkflowActionFactory<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>,
  private val name: String,
  private val payload: ManualEntryPayload
) : (WorkflowAction<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>.Updater) -> Unit {
  override fun invoke(paymentAction: WorkflowAction<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>.Updater) {
    // Unlike the swipe authorization path, this action emits no output. Only the state changes, so
    // no Processing event accompanies this transition.
    WorkflowActionFactory.SafeUpdater(CollectingManualCardEntry::class.java, paymentAction)
      .takeIf { it.isSafe }
      ?.let { it.state = AuthorizingWithServer(payload) }
      ?: workflowActionFactory.logUnsafeEvent(name, paymentAction.state)
  }
}
