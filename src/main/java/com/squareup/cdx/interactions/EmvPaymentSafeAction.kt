/*
 * Runs the given update only while the workflow state is InteractionState.Busy.InEmvPayment,
 * handing it over already typed; any other state goes to the receiver's defaultOnFailedCast with
 * the name and the expected class.
 */
package com.squareup.cdx.interactions

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import kotlin.reflect.full.safeCast

class EmvPaymentSafeAction(
  private val name: String,
  private val update: (WorkflowAction<*, InteractionState, *>.Updater, InteractionState.Busy.InEmvPayment) -> Unit,
  private val receiver: Any
) : (WorkflowAction<*, InteractionState, *>.Updater) -> Unit {
  override fun invoke(action: WorkflowAction<*, InteractionState, *>.Updater) {
    // receiver is cast only on the fallback path, and there it must be a StatefulWorkflow, or the
    // cast throws ClassCastException.
    InteractionState.Busy.InEmvPayment::class.safeCast(action.state)
      ?.let { safeAction -> update(action, safeAction) }
      ?: (receiver as StatefulWorkflow<*, *, *, *>).defaultOnFailedCast(
          name, InteractionState.Busy.InEmvPayment::class, action.state
      )
  }
}
