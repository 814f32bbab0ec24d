/*
 * Builds the state update for an Apple VAS interaction that swaps in a new card readers snapshot
 * and keeps every other field.
 */
package com.squareup.cdx.interactions

import com.squareup.cardreaders.Cardreaders
import com.squareup.workflow1.WorkflowAction

internal class AppleVasStateUpdate(
  private val readers: Cardreaders.CardreadersState
) :
  (
    WorkflowAction<Unit, InteractionState, Unit>.Updater,
    InteractionState.Busy.InAppleVas
  ) -> Unit {
  override fun invoke(
    safeAction: WorkflowAction<Unit, InteractionState, Unit>.Updater,
    currentState: InteractionState.Busy.InAppleVas
  ) {
    // Assigning to the updater's state is how the new state takes effect; copy changes only
    // readers.
    safeAction.state = currentState.copy(readers = readers)
  }
}
