package com.squareup.container.inversion

/** Applies the window's insets (system bars, keyboard) to an Activity that draws edge to edge. */
fun interface InsetHandler {
  fun handleInsets()
}
