package com.squareup.container

import com.squareup.workflow.pos.Orientation

/** A key whose screen asks for an orientation, by form factor. */
interface LocksOrientation {
  val orientationForPhone: Orientation
  val orientationForTablet: Orientation
}
