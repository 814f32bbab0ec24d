package com.squareup.workflow.pos

/** The screen orientation a screen asks for; [UNLOCKED] leaves the choice to the container. */
enum class Orientation {
  UNLOCKED,
  PORTRAIT,
  LANDSCAPE,
}
