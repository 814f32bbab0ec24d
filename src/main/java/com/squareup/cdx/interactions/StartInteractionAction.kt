/*
 * Each time it is invoked, it starts the held interaction by calling startInteraction on the
 * Updater, inside the scope of the held InteractionWorkflow.
 */
package com.squareup.cdx.interactions

import com.squareup.workflow1.WorkflowAction

private class StartInteractionAction(
  private val interactionWorkflow: InteractionWorkflow,
  private val interaction: RealCardreaderInteraction
) : (WorkflowAction<*, InteractionState, *>.Updater) -> Unit {
  override fun invoke(action: WorkflowAction<*, InteractionState, *>.Updater) {
    // The Updater's wildcard type arguments are cast to Unit for the call; because of erasure, the
    // cast cannot fail at runtime.
    @Suppress("UNCHECKED_CAST")
    with(interactionWorkflow) { (action as WorkflowAction<Unit, InteractionState, Unit>.Updater).startInteraction(interaction) }
  }
}
