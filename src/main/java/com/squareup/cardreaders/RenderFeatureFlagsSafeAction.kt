/*
 * Lets a typed update for WaitingForFeatureFlags stand in wherever a plain updater function is
 * expected. The state is checked when the action runs, not when it is built. The name it holds is
 * used only when reporting a state that does not match.
 */
package com.squareup.cardreaders

import com.squareup.workflow1.WorkflowAction

/**
 * Applies [update] only while the state is [LcrInitState.WaitingForFeatureFlags]; otherwise the
 * failed cast is reported to [workflow].
 */
public class RenderFeatureFlagsSafeAction(
  private val name: String,
  private val update: WorkflowAction<CardreaderIdentifier, LcrInitState, LcrInitOutput>.Updater.(LcrInitState.WaitingForFeatureFlags) -> Unit,
  private val workflow: LcrInitializationWorkflow,
) : (WorkflowAction<CardreaderIdentifier, LcrInitState, LcrInitOutput>.Updater) -> Unit {
  /**
   * The update returns Unit, so `let` yields a non-null value whenever the cast succeeds. The
   * elvis branch therefore runs only when the cast fails.
   */
  override fun invoke(worker: WorkflowAction<CardreaderIdentifier, LcrInitState, LcrInitOutput>.Updater) {
    (worker.state as? LcrInitState.WaitingForFeatureFlags)
      ?.let { worker.update(it) }
      ?: worker.run {
        // Inside `run`, `state` is the updater's current state, so the report gets the class
        // actually found alongside the class that was expected.
        workflow.defaultOnFailedCast(name, LcrInitState.WaitingForFeatureFlags::class, state)
      }
  }
}
