/*
 * Puts an EMV refund into account selection with the accounts passed at construction. It accepts
 * any InRefund state and carries over that state's card interaction. If the workflow is not in a
 * refund, the name and state go to logUnsafeEvent instead.
 */
package com.squareup.sdk.mobilepayments.refund.engine.emv

import com.squareup.cardreader.PaymentAccountType
import com.squareup.sdk.mobilepayments.refund.RefundParameters
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowState.InRefund
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowState.InRefund.AccountSelection
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow.actionfactories.WorkflowActionFactory.SafeUpdater
import com.squareup.workflow1.WorkflowAction

internal class EmvRefundAskToSelectAccountAction(
  private val workflowActionFactory: WorkflowActionFactory<RefundParameters, EmvRefundWorkflowState, EmvRefundWorkflowOutput>,
  private val name: String,
  private val accounts: List<PaymentAccountType>
) : (WorkflowAction<RefundParameters, EmvRefundWorkflowState, EmvRefundWorkflowOutput>.Updater) -> Unit {

  override fun invoke(
    updater: WorkflowAction<RefundParameters, EmvRefundWorkflowState, EmvRefundWorkflowOutput>.Updater
  ) {
    // Any InRefund subtype passes this check, not just one particular step.
    val safeUpdater =
      SafeUpdater(InRefund::class.java, updater)
        .takeIf { it.isSafe }

    if (safeUpdater != null) {
      // An empty list throws IllegalStateException rather than entering a selection with no
      // choices. The account-selected handler later indexes into this list.
      if (accounts.isEmpty()) {
        error("Accounts list is empty")
      }

      safeUpdater.state =
        AccountSelection(
          safeUpdater.currentState.emvPaymentInteraction,
          accounts
        )
    } else {
      workflowActionFactory.logUnsafeEvent(name, updater.state)
    }
  }
}
