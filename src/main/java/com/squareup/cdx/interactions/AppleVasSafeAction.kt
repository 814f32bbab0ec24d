/*
 * Runs the given update only while the workflow state is InteractionState.Busy.InAppleVas, passing
 * that state already typed; any other state goes to the receiver's defaultOnFailedCast with the
 * name and the expected class.
 */
package com.squareup.cdx.interactions

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import kotlin.reflect.full.safeCast

class AppleVasSafeAction(
  private val name: String,
  private val update: (WorkflowAction<*, InteractionState, *>.Updater, InteractionState.Busy.InAppleVas) -> Unit,
  private val receiver: Any
) : (WorkflowAction<*, InteractionState, *>.Updater) -> Unit {
  override fun invoke(action: WorkflowAction<*, InteractionState, *>.Updater) {
    // let yields Unit once update returns, so the fallback after the Elvis runs only when safeCast
    // gives null.
    InteractionState.Busy.InAppleVas::class.safeCast(action.state)
      ?.let { safeAction -> update(action, safeAction) }
      ?: (receiver as StatefulWorkflow<*, *, *, *>).defaultOnFailedCast(
          name, InteractionState.Busy.InAppleVas::class, action.state
      )
  }
}
