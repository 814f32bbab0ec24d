package com.squareup.container.inversion

import com.squareup.container.LegacyWorkflowRunner
import com.squareup.container.WorkflowTreeKey
import com.squareup.workflow.pos.legacy.LayerRendering
import io.reactivex.Observable

/** The layer renderings of each update of this runner that shows in the same place as [key]. */
fun LegacyWorkflowRunner<*>.screensFromSameLayerAs(key: WorkflowTreeKey): Observable<LayerRendering> =
  onUpdateScreens().concatMapIterable { keys -> keys.filter { it.isSameLayerAs(key) }.takeLast(1) }
    .map { it.layerRendering }
