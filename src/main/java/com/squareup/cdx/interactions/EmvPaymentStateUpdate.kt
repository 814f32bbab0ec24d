package com.squareup.cdx.interactions

import com.squareup.cardreaders.Cardreaders
import com.squareup.workflow1.WorkflowAction

private class EmvPaymentStateUpdate(
  private val cardreadersState: Cardreaders.CardreadersState
) : (WorkflowAction<*, InteractionState, *>.Updater, InteractionState.Busy.InEmvPayment) -> Unit {
  override fun invoke(
    safeAction: WorkflowAction<*, InteractionState, *>.Updater,
    currentState: InteractionState.Busy.InEmvPayment
  ) {
    // Only the readers change; copy keeps every other field of the current InEmvPayment
    // state as it was.
    safeAction.state = currentState.copy(
        readers = cardreadersState
    )
  }
}
