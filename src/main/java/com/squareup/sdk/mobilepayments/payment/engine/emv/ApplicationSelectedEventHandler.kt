/*
 * Handles the event of picking one of the offered EMV applications on the card. The event value is
 * read as an index into the applications held by the ApplicationSelection state, and that
 * application is sent to the card interaction as a ChooseApplication action. The workflow then
 * returns to AuthorizingWithCard.
 */
package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.cdx.payment.EmvPaymentInteractionAction
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow.actionfactories.WorkflowActionFactory.SafeUpdater
import com.squareup.workflow1.WorkflowAction
import logcat.LogPriority
import logcat.logcat

internal class ApplicationSelectedEventHandler(
  private val actionFactory: WorkflowActionFactory<*, EmvWorkflowState, *>,
  private val name: String,
  private val factory: EmvActionFactory
) : Function2<WorkflowAction<*, EmvWorkflowState, EmvWorkflowOutput>.Updater, Any, Unit> {
  override fun invoke(
    eventHandler: WorkflowAction<*, EmvWorkflowState, EmvWorkflowOutput>.Updater,
    eventValue: Any
  ) {
    val safeUpdater =
      SafeUpdater(
        EmvWorkflowState.InPayment.ApplicationSelection::class.java,
        eventHandler
      )
    // Only handled while in ApplicationSelection; otherwise the event is logged as unsafe.
    safeUpdater.takeIf { it.isSafe }?.let { updater ->
      val index = (eventValue as Number).toInt()
      // The event value must be a Number, and its index must lie in 0 until applications.size;
      // with three applications, only 0, 1 or 2 selects one.
      val selected = updater.currentState.applications[index]
      logcat("EmvWorkflow", LogPriority.INFO) {
        "AuthorizingWithCard: Applications #$index selected"
      }
      updater.currentState.emvPaymentInteraction.apply {
        sendAction(EmvPaymentInteractionAction.ChooseApplication(selected))
      }
      // Built from currentState before it is replaced, so the same interaction and failure flag
      // carry into AuthorizingWithCard.
      updater.state =
        EmvWorkflowState.InPayment.AuthorizingWithCard(
          updater.currentState.emvPaymentInteraction,
          updater.currentState.firstPaymentAttemptFailed
        )
    } ?: actionFactory.logUnsafeEvent(name, eventHandler.state)
  }
}
