package com.squareup.container

import android.content.Context
import com.squareup.workflow.pos.legacy.LayerRendering

/** A key that shows the layer renderings of the [LegacyWorkflowRunner] it belongs to. */
interface WorkflowLayoutKey {
  /** The rendering this key was made with. */
  val layerRendering: LayerRendering

  /** The runner found through [context]'s Mortar scope. */
  fun getRunner(context: Context): LegacyWorkflowRunner<*>
}
