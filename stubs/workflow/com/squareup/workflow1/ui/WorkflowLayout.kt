// Stand-in for the Workflow UI library's WorkflowLayout: the Android view that shows a stream of
// root renderings.
package com.squareup.workflow1.ui

import android.content.Context
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * A [FrameLayout] that shows each root [Screen] it is given, replacing its child view when a
 * rendering is not compatible with the one before.
 */
public class WorkflowLayout(context: Context) : FrameLayout(context) {
  private val slot = ScreenSlot(this)

  /** Shows [rendering] now. */
  public fun show(rendering: Screen, environment: ViewEnvironment = ViewEnvironment.EMPTY) {
    slot.show(rendering, environment)
  }

  /**
   * Shows each of [renderings] while [lifecycle] is at least started, collecting them in
   * [collectionContext]. The returned job stops it; so does the lifecycle's end.
   */
  public fun take(
    lifecycle: Lifecycle,
    renderings: Flow<Screen>,
    collectionContext: CoroutineContext = EmptyCoroutineContext,
  ): Job = lifecycle.coroutineScope.launch(collectionContext) {
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
      renderings.collect { show(it) }
    }
  }
}
