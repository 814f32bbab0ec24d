package com.squareup.container.marketoverlay

import com.squareup.workflow1.ui.Screen

/** An overlay that takes every back press while it shows, whether its content handles it or not. */
interface CancellableOverlay {
  val content: Screen
}
