/*
 * Wraps a typed update for WaitingForTamperStatus as a plain updater function, which
 * TamperStatusActionMapper passes to workflow.action. The state is checked at apply time, and the
 * held name is used only when reporting a mismatch.
 */
package com.squareup.cardreaders

import com.squareup.workflow1.WorkflowAction

/**
 * Applies [update] only while the state is [LcrInitState.WaitingForTamperStatus]; otherwise the
 * failed cast is reported to [workflow].
 */
public class RenderTamperStatusSafeAction(
  private val name: String,
  private val update: WorkflowAction<CardreaderIdentifier, LcrInitState, LcrInitOutput>.Updater.(LcrInitState.WaitingForTamperStatus) -> Unit,
  private val workflow: LcrInitializationWorkflow,
) : (WorkflowAction<CardreaderIdentifier, LcrInitState, LcrInitOutput>.Updater) -> Unit {
  /**
   * A successful cast always runs the update, which yields Unit and is non-null. Falling through
   * to the report therefore means only that the state was of another type.
   */
  override fun invoke(worker: WorkflowAction<CardreaderIdentifier, LcrInitState, LcrInitOutput>.Updater) {
    (worker.state as? LcrInitState.WaitingForTamperStatus)
      ?.let { worker.update(it) }
      ?: worker.run {
        // `state` resolves on the updater receiver, so the report carries the state that was
        // actually present.
        workflow.defaultOnFailedCast(name, LcrInitState.WaitingForTamperStatus::class, state)
      }
  }
}
