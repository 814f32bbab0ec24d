package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.cardreader.EmvApplication
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow.actionfactories.WorkflowActionFactory.SafeUpdater
import com.squareup.workflow1.WorkflowAction.Updater

internal class AskToSelectApplicationAction(
  private val actionFactory: WorkflowActionFactory,
  private val name: String,
  private val applications: List<EmvApplication>
) : Function1<Updater<EmvWorkflowState, EmvWorkflowOutput>, Unit> {
  /**
   * Moves any in-payment state into ApplicationSelection with the offered applications.
   */
  override fun invoke(outputHandler: Updater<EmvWorkflowState, EmvWorkflowOutput>) {
    val safeUpdater =
      SafeUpdater<EmvWorkflowState.InPayment,
        EmvWorkflowOutput,
        EmvWorkflowState>(
        EmvWorkflowState.InPayment::class.java,
        outputHandler
      )
    // Only handled while in a payment; otherwise the event is logged as unsafe.
    safeUpdater.takeIf { it.isSafe() }?.let { updater ->
      check(applications.isNotEmpty()) { "Application options list is empty" }
      // An empty list fails the check above with IllegalStateException before any state change,
      // since the selection handler indexes into this list.
      updater.setState(
        EmvWorkflowState.InPayment.ApplicationSelection(
          updater.currentState.emvPaymentInteraction,
          updater.currentState.firstPaymentAttemptFailed,
          applications
        )
      )
    } ?: actionFactory.logUnsafeEvent(name, outputHandler.state)
  }
}
