/*
 * Moves a Miryo interaction that is waiting to start into an InTmnPayment state. It carries
 * readers, interaction, reader workflow, Miryo data and request worker key across unchanged. The
 * pending reader action comes from converting the given interaction action.
 */
package com.squareup.cdx.interactions

import com.squareup.cdx.payment.TmnPaymentInteractionAction
import com.squareup.cdx.tmn.toCardreaderTmnPaymentAction
import com.squareup.workflow1.WorkflowAction

internal class StartMiryoPaymentUpdate(
  private val interactionAction: TmnPaymentInteractionAction
) :
  (
    WorkflowAction<Unit, InteractionState, Unit>.Updater,
    InteractionState.Busy.WaitingToStartTmnMiryo
  ) -> Unit {
  override fun invoke(
    safeAction: WorkflowAction<Unit, InteractionState, Unit>.Updater,
    currentState: InteractionState.Busy.WaitingToStartTmnMiryo
  ) {
    // A new object is built instead of a copy because the target state type differs. The
    // hasAvailableReader flag is dropped, and any other InTmnPayment constructor parameters take
    // their defaults.
    safeAction.state =
      InteractionState.Busy.InTmnPayment(
        readers = currentState.readers,
        interaction = currentState.interaction,
        readerWorkflow = currentState.readerWorkflow,
        action = interactionAction.toCardreaderTmnPaymentAction(),
        miryoData = currentState.miryoData,
        requestWorkerKey = currentState.requestWorkerKey
      )
  }
}
