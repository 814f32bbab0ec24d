/*
 * Adapts an update block into a function over a workflow action's Updater. The block runs only
 * when the current state is WaitingForInitialTmnDataFromLcr, and it receives that state already
 * cast. For any other state, the action name, the expected class and the actual state go to
 * defaultOnFailedCast on the receiver.
 */
package com.squareup.cdx.tmn

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction

internal class SafeActionUpdater<PropsT, StateT, OutputT>(
  private val name: String,
  private val update: WorkflowAction<PropsT, StateT, OutputT>.Updater.(CardreaderTmnPaymentState.Started.WaitingForInitialTmnDataFromLcr) -> Unit,
  private val receiver: Any
) : (WorkflowAction<PropsT, StateT, OutputT>.Updater) -> Unit {

  override fun invoke(action: WorkflowAction<PropsT, StateT, OutputT>.Updater) {
    val state = action.state

    if (state is CardreaderTmnPaymentState.Started.WaitingForInitialTmnDataFromLcr) {
      action.update(state)
    } else {
      // The receiver must be a StatefulWorkflow, or this cast throws.
      val receiver = receiver as StatefulWorkflow<*, *, *, *>
      receiver.defaultOnFailedCast(
        name,
        CardreaderTmnPaymentState.Started.WaitingForInitialTmnDataFromLcr::class,
        state
      )
    }
  }
}
