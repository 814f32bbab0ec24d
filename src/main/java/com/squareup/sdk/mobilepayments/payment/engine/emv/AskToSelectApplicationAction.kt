/*
 * Moves an in-progress payment into ApplicationSelection, offering the EMV applications given at
 * construction while keeping the current interaction and failure flag.
 * ApplicationSelectedEventHandler later picks one of these applications by index.
 */
package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.cardreader.EmvApplication
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow.actionfactories.WorkflowActionFactory.SafeUpdater
import com.squareup.workflow1.WorkflowAction

internal class AskToSelectApplicationAction(
  private val actionFactory: WorkflowActionFactory<*, EmvWorkflowState, *>,
  private val name: String,
  private val applications: List<EmvApplication>
) : Function1<WorkflowAction<*, EmvWorkflowState, EmvWorkflowOutput>.Updater, Unit> {
  override fun invoke(outputHandler: WorkflowAction<*, EmvWorkflowState, EmvWorkflowOutput>.Updater) {
    val safeUpdater =
      SafeUpdater(
        EmvWorkflowState.InPayment::class.java,
        outputHandler
      )
    // Only handled while in a payment; otherwise the event is logged as unsafe.
    safeUpdater.takeIf { it.isSafe }?.let { updater ->
      check(applications.isNotEmpty()) { "Application options list is empty" }
      // An empty list fails the check above with an IllegalStateException before any state change,
      // so ApplicationSelection always holds at least one application to index into.
      updater.state =
        EmvWorkflowState.InPayment.ApplicationSelection(
          updater.currentState.emvPaymentInteraction,
          updater.currentState.firstPaymentAttemptFailed,
          applications
        )
    } ?: actionFactory.logUnsafeEvent(name, outputHandler.state)
  }
}
