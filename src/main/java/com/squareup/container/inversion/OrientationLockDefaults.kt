package com.squareup.container.inversion

import com.squareup.workflow.pos.Orientation
import com.squareup.workflow1.ui.ViewEnvironmentKey

/** The orientations an Activity takes where no screen asks for one, by form factor. */
data class OrientationLockDefaults(
  val defaultForPhone: Orientation,
  val defaultForTablet: Orientation,
) {
  /** Unlocked on both form factors where the container gives no defaults. */
  companion object : ViewEnvironmentKey<OrientationLockDefaults>() {
    override val default: OrientationLockDefaults = OrientationLockDefaults(Orientation.UNLOCKED, Orientation.UNLOCKED)
  }
}
