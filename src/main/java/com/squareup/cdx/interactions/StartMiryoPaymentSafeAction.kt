/*
 * Applies an update only when the interaction is waiting to start a Miryo TMN payment, as used
 * when the payment is started. The current state is taken from the updater at apply time.
 */
package com.squareup.cdx.interactions

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import kotlin.reflect.full.safeCast

// Runs [update] only while the state is WaitingToStartTmnMiryo; any other state is reported as a failed cast.
internal class StartMiryoPaymentSafeAction<T : InteractionState.Busy.WaitingToStartTmnMiryo>(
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
    // A null here means the state has already moved on, and the update must then be skipped.
    val currentState = InteractionState.Busy.WaitingToStartTmnMiryo::class.safeCast(action.state)
    if (currentState == null) {
      // The receiver gets the name, the expected class and the mismatched state, and no state is
      // assigned on this path.
      receiver.defaultOnFailedCast<InteractionState, T>(
          name,
          InteractionState.Busy.WaitingToStartTmnMiryo::class,
          action.state
      )
    } else {
      // The cast to T only satisfies the generic signature, because the bound already matches the
      // checked class.
      update(action, currentState as T)
    }
  }
}
