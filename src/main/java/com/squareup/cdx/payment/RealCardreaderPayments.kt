/*
 * Adapts one InteractionWorkflow to the CardreaderPayments API. The workflow runs in the given
 * scope, its renderings form the readiness flow, and each start function passes its request and
 * selection straight to that same workflow instance.
 */
package com.squareup.cdx.payment

import com.squareup.cardreaders.InteractionReadiness
import com.squareup.cdx.interactions.InteractionWorkflow
import com.squareup.cdx.payment.CardreaderPayments.CardreaderSelection
import com.squareup.workflow1.ui.renderWorkflowIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/** Runs [interactionWorkflow] in [scope]: its renderings are the readiness, its start functions the interactions. */
class RealCardreaderPayments(
  private val interactionWorkflow: InteractionWorkflow,
  scope: CoroutineScope,
) : CardreaderPayments {
  /**
   * renderWorkflowIn starts the workflow when this property is initialized, in the constructor,
   * and it keeps running for the lifetime of scope.
   */
  override val readerReadinessStates: StateFlow<InteractionReadiness> = renderWorkflowIn(interactionWorkflow, scope)

  override fun startEmvPaymentInteraction(request: EmvPaymentInteractionRequest, cardreaderSelection: CardreaderSelection) =
    interactionWorkflow.startEmvPaymentInteraction(request, cardreaderSelection)

  override fun startRecordInteraction(request: RecordInteractionRequest, cardreaderSelection: CardreaderSelection) =
    interactionWorkflow.startRecordInteraction(request, cardreaderSelection)

  override fun startTmnPaymentInteraction(request: TmnPaymentInteractionRequest, cardreaderSelection: CardreaderSelection) =
    interactionWorkflow.startTmnPaymentInteraction(request, cardreaderSelection)

  override fun startAppleVasInteraction(request: AppleVasInteractionRequest, cardreaderSelection: CardreaderSelection) =
    interactionWorkflow.startAppleVasInteraction(request, cardreaderSelection)
}
