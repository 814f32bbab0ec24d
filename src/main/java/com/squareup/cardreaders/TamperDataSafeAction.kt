/*
 * Turns a typed update for WaitingForTamperData into a plain updater function. The update runs
 * only if the workflow is still in that state when the action is applied; otherwise the held name
 * goes to the failure report.
 */
package com.squareup.cardreaders

import com.squareup.workflow1.WorkflowAction

/**
 * Applies [update] only while the state is [LcrInitState.WaitingForTamperData]; otherwise the
 * failed cast is reported to [workflow].
 */
public class TamperDataSafeAction(
  private val name: String,
  private val update: WorkflowAction<CardreaderIdentifier, LcrInitState, LcrInitOutput>.Updater.(LcrInitState.WaitingForTamperData) -> Unit,
  private val workflow: LcrInitializationWorkflow,
) : (WorkflowAction<CardreaderIdentifier, LcrInitState, LcrInitOutput>.Updater) -> Unit {
  /**
   * Because the update returns Unit, `let` is non-null after a good cast. Only a failed cast
   * reaches the elvis branch.
   */
  override fun invoke(worker: WorkflowAction<CardreaderIdentifier, LcrInitState, LcrInitOutput>.Updater) {
    (worker.state as? LcrInitState.WaitingForTamperData)
      ?.let { worker.update(it) }
      ?: worker.run {
        // Passes the updater's present `state`, so the report shows which state the action met.
        workflow.defaultOnFailedCast(name, LcrInitState.WaitingForTamperData::class, state)
      }
  }
}
