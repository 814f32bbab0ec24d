/*
 * Adapts a typed update for WaitingForTamperServer into a plain updater function. It checks the
 * state when applied and reports the held name with any state that does not match.
 */
package com.squareup.cardreaders

import com.squareup.workflow1.WorkflowAction

/**
 * Applies [update] only while the state is [LcrInitState.WaitingForTamperServer]; otherwise the
 * failed cast is reported to [workflow].
 */
public class TamperServerSafeAction(
  private val name: String,
  private val update: WorkflowAction<CardreaderIdentifier, LcrInitState, LcrInitOutput>.Updater.(LcrInitState.WaitingForTamperServer) -> Unit,
  private val workflow: LcrInitializationWorkflow,
) : (WorkflowAction<CardreaderIdentifier, LcrInitState, LcrInitOutput>.Updater) -> Unit {
  /**
   * The update yields non-null Unit, so the elvis fallback runs only when the cast returns null.
   */
  override fun invoke(worker: WorkflowAction<CardreaderIdentifier, LcrInitState, LcrInitOutput>.Updater) {
    (worker.state as? LcrInitState.WaitingForTamperServer)
      ?.let { worker.update(it) }
      ?: worker.run {
        // `state` comes from the updater receiver, so the actual state found is what gets
        // reported.
        workflow.defaultOnFailedCast(name, LcrInitState.WaitingForTamperServer::class, state)
      }
  }
}
