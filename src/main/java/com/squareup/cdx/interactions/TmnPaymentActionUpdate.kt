/*
 * Applies a TMN payment interaction action to an InTmnPayment state. It stores the converted
 * reader action and sets the cancelling state from the kind of action.
 */
package com.squareup.cdx.interactions

import com.squareup.cdx.payment.InteractionAction
import com.squareup.cdx.payment.TmnPaymentInteractionAction
import com.squareup.cdx.tmn.toCardreaderTmnPaymentAction
import com.squareup.workflow1.WorkflowAction

internal class TmnPaymentActionUpdate(
  private val interactionAction: TmnPaymentInteractionAction
) :
  (
    WorkflowAction<Unit, InteractionState, Unit>.Updater,
    InteractionState.Busy.InTmnPayment
  ) -> Unit {
  override fun invoke(
    safeAction: WorkflowAction<Unit, InteractionState, Unit>.Updater,
    currentState: InteractionState.Busy.InTmnPayment
  ) {
    safeAction.state =
      currentState.copy(
        action = interactionAction.toCardreaderTmnPaymentAction(),
        cancellingInteractionState = when (interactionAction) {
          InteractionAction.Cancel,
          TmnPaymentInteractionAction.CancelTmnPaymentRequest -> {
            CancellingInteractionState.CancellingWithoutPendingRequests
          }
          else -> {
            CancellingInteractionState.NotCancelling
          }
        }
      )
  }
}
