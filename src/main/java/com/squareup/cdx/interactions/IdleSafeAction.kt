/*
 * Runs the given update only while the workflow state is InteractionState.Idle, passing it already
 * typed; for any other state, the name, the expected class and the actual state go to the
 * receiver's defaultOnFailedCast.
 */
package com.squareup.cdx.interactions

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import kotlin.reflect.full.safeCast

class IdleSafeAction(
  private val name: String,
  private val update: (WorkflowAction<*, InteractionState, *>.Updater, InteractionState.Idle) -> Unit,
  private val receiver: Any
) : (WorkflowAction<*, InteractionState, *>.Updater) -> Unit {
  override fun invoke(action: WorkflowAction<*, InteractionState, *>.Updater) {
    // A null state also fails safeCast and takes the fallback path.
    InteractionState.Idle::class.safeCast(action.state)
      ?.let { safeAction -> update(action, safeAction) }
      ?: (receiver as StatefulWorkflow<*, *, *, *>).defaultOnFailedCast(
          name, InteractionState.Idle::class, action.state
      )
  }
}
