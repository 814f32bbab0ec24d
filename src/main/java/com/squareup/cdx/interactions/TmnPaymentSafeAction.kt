/*
 * Lets an update run only if the interaction is in an InTmnPayment state when the action is
 * applied.
 */
package com.squareup.cdx.interactions

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import kotlin.reflect.full.safeCast

// Runs [update] only while the state is InTmnPayment; any other state is reported as a failed cast.
internal class TmnPaymentSafeAction<T : InteractionState.Busy.InTmnPayment>(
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
    // The state is taken from the updater at apply time, and a null result means it is no longer
    // InTmnPayment.
    val currentState = InteractionState.Busy.InTmnPayment::class.safeCast(action.state)
    if (currentState == null) {
      // On a mismatch, the receiver is given the action name, the expected class and the actual
      // state, and update is skipped.
      receiver.defaultOnFailedCast<InteractionState, T>(
          name,
          InteractionState.Busy.InTmnPayment::class,
          action.state
      )
    } else {
      // The cast to T is unchecked but cannot fail, since T erases to InTmnPayment.
      update(action, currentState as T)
    }
  }
}
