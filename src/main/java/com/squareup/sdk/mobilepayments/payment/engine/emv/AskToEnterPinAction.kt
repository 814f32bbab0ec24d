/*
 * Moves an in-progress payment into PIN entry and reports that a PIN is being collected. The
 * PinEntry state keeps the card description and the skip and final-attempt flags given at
 * construction, plus the interaction and failure flag from the current state.
 */
package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.cardreader.CardDescription
import com.squareup.sdk.mobilepayments.payment.InputMethod
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow.actionfactories.WorkflowActionFactory.SafeUpdater
import com.squareup.workflow1.WorkflowAction

internal class AskToEnterPinAction(
  private val actionFactory: WorkflowActionFactory<*, EmvWorkflowState, *>,
  private val name: String,
  private val cardDescription: CardDescription,
  private val canSkip: Boolean,
  private val finalPinAttempt: Boolean
) : Function1<WorkflowAction<*, EmvWorkflowState, EmvWorkflowOutput>.Updater, Unit> {
  override fun invoke(outputHandler: WorkflowAction<*, EmvWorkflowState, EmvWorkflowOutput>.Updater) {
    val safeUpdater =
      SafeUpdater(
        EmvWorkflowState.InPayment::class.java,
        outputHandler
      )
    // Only handled while in a payment; otherwise the event is logged as unsafe.
    safeUpdater.takeIf { it.isSafe }?.let { updater ->
      val inputMethod = when (updater.currentState) {
        is EmvWorkflowState.InPayment.WaitingForCard -> InputMethod.CONTACTLESS
        else -> InputMethod.CHIP
      }
      // The input method is worked out above before this assignment, since it depends on the state
      // being replaced: WaitingForCard gives CONTACTLESS, any other InPayment state gives CHIP.
      updater.state =
        EmvWorkflowState.InPayment.PinEntry(
          updater.currentState.emvPaymentInteraction,
          updater.currentState.firstPaymentAttemptFailed,
          cardDescription,
          canSkip,
          finalPinAttempt
        )
      // Sent after the state change; the second argument is always true from this action.
      updater.setOutput(EmvWorkflowOutput.Event.CollectingPin(inputMethod, true))
    } ?: actionFactory.logUnsafeEvent(name, outputHandler.state)
  }
}
