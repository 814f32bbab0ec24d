package com.squareup.container.inversion

import android.view.View
import com.squareup.workflow1.ui.ViewEnvironmentKey
import java.lang.ref.WeakReference

/**
 * Helpers for the app's dialogs, which the root runners put in the view environment under this
 * companion.
 */
class PosDialogHelpers(
  val accessibilityScrubberSetup: AccessibilityScrubberSetup = AccessibilityScrubberSetup(),
) {
  /** Knows the root view whose content the app's dialogs cover. */
  class AccessibilityScrubberSetup {
    private var root = WeakReference<View>(null)

    /** The root view dialogs cover; null once it is gone. */
    val coveredView: View? get() = root.get()

    /** Makes [view] the root view that dialogs cover. */
    fun takeView(view: View) {
      root = WeakReference(view)
    }
  }

  companion object : ViewEnvironmentKey<PosDialogHelpers>() {
    override val default: PosDialogHelpers
      get() = throw IllegalStateException("${PosDialogHelpers::class} should have been provided by container.")
  }
}
