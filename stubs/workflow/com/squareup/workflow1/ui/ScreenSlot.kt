// Part of the Workflow UI library stand-in: shows successive screens in one Android container.
package com.squareup.workflow1.ui

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT

/**
 * Shows each screen in [container]: a screen compatible with the one before (same
 * [Compatible.keyFor]) updates the same view, any other gets a new view in its place.
 */
internal class ScreenSlot(private val container: ViewGroup) {
  private var holder: ScreenViewHolder<Screen>? = null
  private var key: String? = null

  fun show(screen: Screen, environment: ViewEnvironment) {
    val newKey = Compatible.keyFor(screen)
    val current = holder.takeIf { newKey == key }
      ?: screen.toViewFactory(environment).buildView(screen, environment, container.context, container).also {
        container.removeAllViews()
        container.addView(it.view, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        holder = it
        key = newKey
      }
    current.show(screen, environment)
  }
}
