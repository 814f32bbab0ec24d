/*
 * Runs the given update only while the workflow state is InteractionState.Busy.InRecord, handing
 * it over already typed; for any other state, the name, the expected class and the actual state go
 * to the receiver's defaultOnFailedCast.
 */
package com.squareup.cdx.interactions

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import kotlin.reflect.full.safeCast

class RecordSafeAction(
  private val name: String,
  private val update: (WorkflowAction<*, InteractionState, *>.Updater, InteractionState.Busy.InRecord) -> Unit,
  private val receiver: Any
) : (WorkflowAction<*, InteractionState, *>.Updater) -> Unit {
  override fun invoke(action: WorkflowAction<*, InteractionState, *>.Updater) {
    // let yields Unit after update, so a successful update never reaches the fallback.
    InteractionState.Busy.InRecord::class.safeCast(action.state)
      ?.let { safeAction -> update(action, safeAction) }
      ?: (receiver as StatefulWorkflow<*, *, *, *>).defaultOnFailedCast(
            name, InteractionState.Busy.InRecord::class, action.state
        )
  }
}
