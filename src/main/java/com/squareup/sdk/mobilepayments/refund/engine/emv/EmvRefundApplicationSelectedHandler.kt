/*
 * Handles the user's choice of an EMV application during a refund. When the workflow is in
 * ApplicationSelection, the event value is read as an index into that state's applications. The
 * chosen application is then sent to the card interaction as ChooseApplication, and the state
 * moves to AuthorizingWithChipCard. In any other state, the handler's name and the current state
 * go to logUnsafeEvent and no state is set.
 */
package com.squareup.sdk.mobilepayments.refund.engine.emv

import com.squareup.cdx.payment.EmvPaymentInteractionAction
import com.squareup.sdk.mobilepayments.refund.RefundParameters
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowState.InRefund.ApplicationSelection
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowState.InRefund.AuthorizingWithChipCard
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow.actionfactories.WorkflowActionFactory.SafeUpdater
import com.squareup.workflow1.WorkflowAction
import logcat.LogPriority
import logcat.logcat

internal class EmvRefundApplicationSelectedHandler(
  private val workflowActionFactory: WorkflowActionFactory<RefundParameters, EmvRefundWorkflowState, EmvRefundWorkflowOutput>,
  private val name: String,
  private val actionFactory: EmvRefundActionFactory
) : (WorkflowAction<RefundParameters, EmvRefundWorkflowState, EmvRefundWorkflowOutput>.Updater, Any?) -> Unit {
  override fun invoke(
    updater: WorkflowAction<RefundParameters, EmvRefundWorkflowState, EmvRefundWorkflowOutput>.Updater,
    eventValue: Any?
  ) {
    // The SafeUpdater is non-null only when the current state is ApplicationSelection.
    val safeUpdater =
      SafeUpdater(
        ApplicationSelection::class.java,
        updater
      ).takeIf { it.isSafe }
    if (safeUpdater != null) {
      // The event value must be a Number, and the index must lie in 0 until applications.size. For
      // example, index 2 with two applications throws.
      val index = (eventValue as Number).toInt()
      val application = safeUpdater.currentState.applications[index]
      with(actionFactory) {
        logcat("EmvRefundActionFactory", LogPriority.DEBUG) {
          "AuthorizingChipCard: Applications #$index selected"
        }
      }

      // The choice is sent before the state is replaced. The new state reuses this same
      // interaction object.
      safeUpdater.currentState.emvPaymentInteraction.sendAction(
        EmvPaymentInteractionAction.ChooseApplication(application)
      )
      safeUpdater.state =
        AuthorizingWithChipCard(
          safeUpdater.currentState.emvPaymentInteraction
        )
    } else {
      workflowActionFactory.logUnsafeEvent(name, updater.state)
    }
  }
}
