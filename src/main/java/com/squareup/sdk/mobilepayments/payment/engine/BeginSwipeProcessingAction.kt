/*
 * Moves the engine into ProcessingSwipe when the reader reports a successful swipe, storing the
 * fallback type, card description, raw card bytes and reader type for the later authorization
 * step. It also emits a Processing event describing the swiped card. States outside InPayment are
 * logged as unsafe, while InPayment states other than the two accepted ones are ignored silently.
 */
package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.cdx.payment.SwipeEvent
import com.squareup.sdk.mobilepayments.cardreader.toV2Card
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Event.Processing
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Event.Processing.ProcessingInfo.SwipedCard
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.CollectingManualCardEntry
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.Processing.ProcessingSwipe
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.WaitingForMethodSelection
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow1.WorkflowAction

/**
 * Notifies the workflow that a swipe payment has begun.
 */
internal class BeginSwipeProcessingAction(
  private val workflowActionFactory: WorkflowActionFactory<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>,
  private val name: String,
  private val swipe: SwipeEvent.SuccessfulSwipe,
  private val fallbackType: CreatePaymentParameters.FallbackType,
) : (WorkflowAction<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>.Updater) -> Unit {
  override fun invoke(paymentAction: WorkflowAction<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>.Updater) {
    WorkflowActionFactory.SafeUpdater(InPayment::class.java, paymentAction)
      .takeIf { it.isSafe }
      ?.let {
        // Only waiting for method selection or collecting manual entry may start a swipe. In
        // ProcessingSwipe, ProcessingEmv or any other InPayment state, the swipe is dropped with
        // no log, output or error.
        if (it.currentState is WaitingForMethodSelection || it.currentState is CollectingManualCardEntry) {
          val cardreaderType = swipe.cardreaderType
          // cardData is converted to a ByteArray, so the state holds plain bytes rather than the
          // swipe event's own type.
          it.state = ProcessingSwipe(
              fallbackType, swipe.cardDescription, swipe.cardData.toByteArray(), cardreaderType
          )
          it.setOutput(Processing(SwipedCard(swipe.cardDescription.toV2Card(), cardreaderType)))
        }
      }
      ?: workflowActionFactory.logUnsafeEvent(name, paymentAction.state)
  }
}
