package com.squareup.workflow.pos

import com.squareup.workflow.pos.legacy.LayerRendering
import com.squareup.workflow1.ui.AndroidScreen

/** A [LayerRendering] that builds its own view, through [viewFactory]. */
interface LayerScreenRendering<S : LayerScreenRendering<S>> : LayerRendering, AndroidScreen<S>
