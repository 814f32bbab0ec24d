package com.squareup.workflow.pos.legacy

import com.squareup.workflow1.ui.Screen

/** A screen shown in one layer of a layered (legacy) rendering. */
interface LayerRendering : Screen {
  /** The name this layer's screen is logged and told apart by. */
  val renderingName: String
    get() = this::class.java.name
}
