package com.squareup.container.inversion

import com.squareup.workflow1.Workflow
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ViewEnvironment

/** Builds the root workflow of a legacy Activity around its [MortarWorkflow]. */
interface LegacyRootWorkflowProvider<out T : Screen> {
  /** The environment the root's renderings show in. */
  val rootEnvironment: ViewEnvironment

  fun buildRootWorkflow(mortarWorkflow: MortarWorkflow): Workflow<Unit, *, LegacyRootRendering<T>>
}
