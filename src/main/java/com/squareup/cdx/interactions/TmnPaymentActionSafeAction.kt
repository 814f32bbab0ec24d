/*
 * Runs a state update only while a TMN payment is in progress. It reads the state from the updater
 * when the action applies, so a state change since render is detected.
 */
package com.squareup.cdx.interactions

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import kotlin.reflect.full.safeCast

// Runs [update] only while the state is InTmnPayment; any other state is reported as a failed cast.
internal class TmnPaymentActionSafeAction<T : InteractionState.Busy.InTmnPayment>(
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
    // safeCast yields null for any state that is not InTmnPayment, which sends control to the
    // failure branch.
    val currentState = InteractionState.Busy.InTmnPayment::class.safeCast(action.state)
    if (currentState == null) {
      // The state is left unassigned here; the receiver gets the action name, the expected class
      // and the actual state.
      receiver.defaultOnFailedCast<InteractionState, T>(
          name,
          InteractionState.Busy.InTmnPayment::class,
          action.state
      )
    } else {
      // The suppressed unchecked cast is sound because T's erased bound is InTmnPayment.
      update(action, currentState as T)
    }
  }
}
