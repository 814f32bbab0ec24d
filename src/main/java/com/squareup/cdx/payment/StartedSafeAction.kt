package com.squareup.cdx.payment

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction

/**
 * Invokes [update] if the current state is [CardreaderEmvPaymentState.Started],
 * or reports a failed cast on the receiving workflow if invoked from an invalid state.
 */
private class StartedSafeAction(
  private val name: String,
  private val update: WorkflowAction<*, CardreaderEmvPaymentState, CardreaderEmvCompletion>.Updater.(
    state: CardreaderEmvPaymentState.Started
  ) -> Unit,
  private val receiver: Any
) : (WorkflowAction<*, CardreaderEmvPaymentState, CardreaderEmvCompletion>.Updater) -> Unit {
  /**
   * From any other state nothing changes; the receiver reports the failed cast, and a receiver
   * that is not a StatefulWorkflow throws ClassCastException.
   */
  override fun invoke(action: WorkflowAction<*, CardreaderEmvPaymentState, CardreaderEmvCompletion>.Updater) {
    // Reading the state into a local lets the is-check smart-cast it, so update gets the narrowed
    // Started type.
    val currentState = action.state
    if (currentState is CardreaderEmvPaymentState.Started) {
      action.update(currentState)
    } else (receiver as StatefulWorkflow<*, *, *, *>).defaultOnFailedCast(
        name,
        CardreaderEmvPaymentState.Started::class,
        action.state
    )
  }
}
