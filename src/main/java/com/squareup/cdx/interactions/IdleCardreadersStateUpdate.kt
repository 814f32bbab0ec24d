package com.squareup.cdx.interactions

import com.squareup.cardreaders.Cardreaders
import com.squareup.workflow1.WorkflowAction

private class IdleCardreadersStateUpdate(
  private val cardreadersState: Cardreaders.CardreadersState
) : (WorkflowAction<*, InteractionState, *>.Updater, InteractionState.Idle) -> Unit {
  override fun invoke(
    safeAction: WorkflowAction<*, InteractionState, *>.Updater,
    currentState: InteractionState.Idle
  ) {
    // Only the readers change; copy carries every other field of the current Idle state over
    // unchanged.
    safeAction.state = currentState.copy(
        readers = cardreadersState
    )
  }
}
