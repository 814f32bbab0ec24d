package com.squareup.container

import android.content.Context
import com.squareup.workflow.pos.legacy.LayerRendering
import mortar.MortarScope

/**
 * The key of one layer's rendering of the [LegacyWorkflowRunner] offered as the service
 * [runnerServiceName]. Keys of one runner and [layering] show in the same place, each newer
 * rendering in place of the one before.
 */
open class WorkflowTreeKey(
  val runnerServiceName: String,
  val layering: PosLayering,
  override val layerRendering: LayerRendering,
) : ContainerTreeKey(), WorkflowLayoutKey {
  override fun getName(): String = "$runnerServiceName-$layering-${layerRendering.renderingName}"

  override fun getRunner(context: Context): LegacyWorkflowRunner<*> =
    getWorkflowRunner(MortarScope.getScope(context), runnerServiceName)

  /** Whether [other] shows in the same place as this key. */
  fun isSameLayerAs(other: WorkflowTreeKey): Boolean =
    runnerServiceName == other.runnerServiceName && layering == other.layering

  override fun equals(other: Any?): Boolean =
    other is WorkflowTreeKey && isSameLayerAs(other) && other.layerRendering == layerRendering

  override fun hashCode(): Int = getName().hashCode()
}
