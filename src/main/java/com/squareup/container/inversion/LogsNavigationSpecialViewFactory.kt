/*
 * Builds the classic Android view for a `LogsNavigation` by delegating to the wrapped content's
 * factory. It logs the navigation once, when the view is first created.
 */
package com.squareup.container.inversion

import android.content.Context
import android.view.ViewGroup
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ScreenViewFactory
import com.squareup.workflow1.ui.ScreenViewHolder
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.map
import com.squareup.workflow1.ui.toViewFactory

internal class LogsNavigationSpecialViewFactory<C : Screen>(
  private val transform: (LogsNavigation<C>) -> C,
  private val navigation: LogsNavigation<C>
) : ScreenViewFactory<LogsNavigation<C>> {
  override val type = LogsNavigation::class

  override fun buildView(
    initialRendering: LogsNavigation<C>,
    initialEnvironment: ViewEnvironment,
    context: Context,
    container: ViewGroup?
  ): ScreenViewHolder<LogsNavigation<C>> {
    // The delegate factory is picked from the initial rendering's content type and environment.
    val factory = transform(initialRendering).toViewFactory(initialEnvironment)
    // Mapping lets the delegate accept the wrapper, and later updates are unwrapped the same way.
    val wrappedView = factory.map(transform)
    val viewHolder = wrappedView.buildView(
      initialRendering,
      initialEnvironment,
      context,
      container
    )

    // Logs the wrapper captured at construction, not `initialRendering`, and only at build time.
    viewHolder.view.logRenderingAsNavigation(navigation.content)
    return viewHolder
  }
}
