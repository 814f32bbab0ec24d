package com.squareup.container.inversion

import com.squareup.workflow1.Workflow
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ViewEnvironment

/** The root that is the [MortarWorkflow] itself, shown in [posViewEnvironment]. */
object BasicRootWorkflowProvider : LegacyRootWorkflowProvider<Screen> {
  override val rootEnvironment: ViewEnvironment get() = posViewEnvironment

  override fun buildRootWorkflow(mortarWorkflow: MortarWorkflow): Workflow<Unit, *, LegacyRootRendering<Screen>> = mortarWorkflow
}
