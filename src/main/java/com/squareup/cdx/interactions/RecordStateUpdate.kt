package com.squareup.cdx.interactions

import com.squareup.cardreaders.Cardreaders
import com.squareup.workflow1.WorkflowAction

private class RecordStateUpdate(
  private val cardreadersState: Cardreaders.CardreadersState
) : (WorkflowAction<*, InteractionState, *>.Updater, InteractionState.Busy.InRecord) -> Unit {
  override fun invoke(
    safeAction: WorkflowAction<*, InteractionState, *>.Updater,
    currentState: InteractionState.Busy.InRecord
  ) {
    // Only the readers change; copy keeps every other field of the current InRecord state as
    // it was.
    safeAction.state = currentState.copy(
        readers = cardreadersState
    )
  }
}
