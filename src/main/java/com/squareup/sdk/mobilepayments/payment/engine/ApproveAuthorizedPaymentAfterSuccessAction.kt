/*
 * Moves the payment engine from a Processing state to Approved once the server has authorized the
 * payment, keeping the prior state and both signature flags. The invoke method checks the current
 * state through SafeUpdater; if it is not a Processing state, the state is left alone and only an
 * unsafe-event log with the action name and current state is written.
 */
package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.Approved
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.Processing
import com.squareup.sdk.mobilepayments.services.payment.issuerRequestsSignature
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow1.WorkflowAction

/**
 * Approves a server-authorized payment.
 */
internal class ApproveAuthorizedPaymentAfterSuccessAction(
  private val workflowActionFactory: WorkflowActionFactory<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>,
  private val name: String,
  private val payment: Payment,
  private val connectPayment: com.squareup.protos.connect.v2.Payment,
  private val readerRequestsSignature: Boolean
) : (WorkflowAction<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>.Updater) -> Unit {
  override fun invoke(outputHandler: WorkflowAction<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>.Updater) {
    WorkflowActionFactory.SafeUpdater(Processing::class.java, outputHandler)
      .takeIf { it.isSafe }
      ?.let {
        // The issuer flag is read from the connect payment, while the reader flag comes from the
        // constructor, so the two can differ. The Processing state being left is passed along into
        // Approved as its previous state.
        it.state = Approved(
            payment, connectPayment, it.currentState,
            readerRequestsSignature, connectPayment.issuerRequestsSignature()
        )
      }
      ?: workflowActionFactory.logUnsafeEvent(name, outputHandler.state)
  }
}
