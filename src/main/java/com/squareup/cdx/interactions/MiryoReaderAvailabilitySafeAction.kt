/*
 * Guards a state update so that it runs only against a WaitingToStartTmnMiryo state. The state is
 * read from the updater when the action applies, not when the action is built.
 */
package com.squareup.cdx.interactions

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import kotlin.reflect.full.safeCast

// Runs [update] only while the state is WaitingToStartTmnMiryo; any other state is reported as a failed cast.
internal class MiryoReaderAvailabilitySafeAction<T : InteractionState.Busy.WaitingToStartTmnMiryo>(
  private val name: String,
  private val update: WorkflowAction<Unit, InteractionState, Unit>.Updater.(
    currentState: T
  ) -> Unit,
  private val receiver: StatefulWorkflow<*, *, *, *>
) : (WorkflowAction<Unit, InteractionState, Unit>.Updater) -> Unit {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(
    action: WorkflowAction<Unit, InteractionState, Unit>.Updater
  ) {
    // safeCast returns null instead of throwing when the state has another type, and a null result
    // selects the failure branch.
    val currentState = InteractionState.Busy.WaitingToStartTmnMiryo::class.safeCast(action.state)
    if (currentState == null) {
      // The action name, expected class and actual state go to the receiver, and update is not
      // called in this branch.
      receiver.defaultOnFailedCast<InteractionState, T>(
          name,
          InteractionState.Busy.WaitingToStartTmnMiryo::class,
          action.state
      )
    } else {
      // T erases to its WaitingToStartTmnMiryo bound, so this unchecked cast cannot fail after the
      // safeCast succeeds.
      update(action, currentState as T)
    }
  }
}
