/*
 * Stores a new card readers snapshot in a WaitingToStartTmnMiryo state and recomputes
 * hasAvailableReader from that snapshot.
 */
package com.squareup.cdx.interactions

import com.squareup.cardreaders.Cardreaders
import com.squareup.workflow1.WorkflowAction

internal class MiryoReaderAvailabilityUpdate(
  private val readers: Cardreaders.CardreadersState
) :
  (
    WorkflowAction<Unit, InteractionState, Unit>.Updater,
    InteractionState.Busy.WaitingToStartTmnMiryo
  ) -> Unit {
  override fun invoke(
    safeAction: WorkflowAction<Unit, InteractionState, Unit>.Updater,
    currentState: InteractionState.Busy.WaitingToStartTmnMiryo
  ) {
    // Both fields come from the same snapshot, so they stay consistent. For example, a snapshot
    // with no smart readers sets the flag to false.
    safeAction.state =
      currentState.copy(
        readers = readers,
        hasAvailableReader =
          readers.smartReaders()
            .isNotEmpty()
      )
  }
}
