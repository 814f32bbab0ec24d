/*
 * Moves the engine into ProcessingEmv when a chip read starts, recording the input method and
 * whether the step can be canceled. The updater is checked against InPayment, so any state outside
 * InPayment is only logged as unsafe. Within InPayment, the exact sub-state decides what happens.
 */
package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.payment.InputMethod
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Event.Processing
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Event.Processing.ProcessingInfo.NoInfo
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.CollectingManualCardEntry
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.Processing.ProcessingEmv
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.WaitingForMethodSelection
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow1.WorkflowAction

/**
 * Notifies the workflow that EMV processing has begun.
 */
internal class BeginEmvProcessingAction(
  private val workflowActionFactory: WorkflowActionFactory<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>,
  private val name: String,
  private val inputMethod: InputMethod,
  private val isCancelable: Boolean
) : (WorkflowAction<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>.Updater) -> Unit {
  override fun invoke(paymentAction: WorkflowAction<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>.Updater) {
    WorkflowActionFactory.SafeUpdater(InPayment::class.java, paymentAction)
      .takeIf { it.isSafe }
      ?.let {
        val paymentState = it.state
        // ProcessingEmv is ignored, so a repeated begin event neither resets inputMethod nor emits
        // a second Processing event. Any InPayment state other than the ones listed throws
        // IllegalStateException through error, rather than being logged.
        when (paymentState) {
          // If we're already ProcessingEmv, just ignore this action.
          is ProcessingEmv -> Unit // Ignore.

          // Otherwise, proceed:
          is WaitingForMethodSelection,
          is CollectingManualCardEntry -> {
            // The emitted event carries NoInfo, unlike the swipe path, which attaches the swiped
            // card's description and reader type.
            it.setOutput(Processing(NoInfo))
            it.state = ProcessingEmv(inputMethod, isCancelable)
          }
          else -> error("Action beginEmvProcessing triggered from unexpected " +
              "state: ${paymentState.toLogString()}")
        }
      }
      ?: workflowActionFactory.logUnsafeEvent(name, paymentAction.state)
  }
}
