package com.squareup.workflow.pos

import com.squareup.workflow1.ui.ViewRegistry

/**
 * The view factories a feature's renderings are shown with, handed to the container that shows
 * that feature's workflow.
 */
class PosViewBuilder(val viewRegistry: ViewRegistry) {
  companion object {
    /** No factories: the feature's renderings show through the container's own. */
    val EMPTY = PosViewBuilder(ViewRegistry())
  }
}
