package com.squareup.cdx.payment

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction

/**
 * Invokes the [update] argument if the current state is
 * [CardreaderEmvPaymentState.ShowingSecureTouchPinPad], or reports a failed cast
 * on the receiving workflow if called from an invalid state.
 */
private class ShowingPinPadSafeAction(
  private val name: String,
  private val update: WorkflowAction<*, CardreaderEmvPaymentState, CardreaderEmvCompletion>.Updater.(
    state: CardreaderEmvPaymentState.ShowingSecureTouchPinPad
  ) -> Unit,
  private val receiver: Any
) : (WorkflowAction<*, CardreaderEmvPaymentState, CardreaderEmvCompletion>.Updater) -> Unit {
  /**
   * From any other state nothing changes; the receiver reports the failed cast, and a receiver
   * that is not a StatefulWorkflow throws ClassCastException.
   */
  override fun invoke(action: WorkflowAction<*, CardreaderEmvPaymentState, CardreaderEmvCompletion>.Updater) {
    // Capturing the state in a local lets the is-check smart-cast it, so update receives the
    // narrowed pin pad type.
    val currentState = action.state
    if (currentState is CardreaderEmvPaymentState.ShowingSecureTouchPinPad) {
      action.update(currentState)
    } else (receiver as StatefulWorkflow<*, *, *, *>).defaultOnFailedCast(
        name,
        CardreaderEmvPaymentState.ShowingSecureTouchPinPad::class,
        action.state
    )
  }
}
