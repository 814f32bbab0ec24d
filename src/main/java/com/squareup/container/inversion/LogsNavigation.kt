/*
 * Wraps a screen so that showing it sends a screen navigation event to NavigationLogger for the
 * unwrapped destination. Logging happens on both rendering paths: the Compose path logs from
 * `Content()`, and the classic view path logs through `LogsNavigationSpecialViewFactory`, which
 * calls `logRenderingAsNavigation`. `addNavigationLogging` walks the known container screens and
 * wraps each leaf once, leaving existing wrappers alone.
 */
package com.squareup.container.inversion

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalView
import com.squareup.container.Loggable
import com.squareup.container.logString
import com.squareup.market.workflow.PosWorkflowRendering
import com.squareup.navigation.log.NavigationLog
import com.squareup.navigation.log.NavigationLogger
import com.squareup.navigation.log.ScreenLogDetails
import com.squareup.navigation.log.toScreenLogName
import com.squareup.workflow.pos.unwrap
import com.squareup.workflow1.ui.AndroidScreen
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ScreenViewFactory
import com.squareup.workflow1.ui.Wrapper
import com.squareup.workflow1.ui.compose.ComposeScreen
import com.squareup.workflow1.ui.navigation.BackStackScreen
import com.squareup.workflow1.ui.EnvironmentScreen

/**
 * Wraps a rendering for navigation and thus logging purposes.
 */
internal class LogsNavigation<C : Screen>(
  override val content: C
) : ComposeScreen, AndroidScreen<LogsNavigation<C>>, Wrapper<Screen, C>, Loggable {

  /**
   * Rewraps the transformed content so that a container mapping over this wrapper keeps navigation
   * logging on the result.
   */
  override fun <D : Screen> map(transform: (C) -> D): LogsNavigation<D> = LogsNavigation(transform(content))

  @Composable
  override fun Content() {
    val view = LocalView.current
    // Keyed on Unit, so it logs once when the wrapper enters composition; recompositions, even
    // with new content, do not log again.
    LaunchedEffect(Unit) {
      // `unwrap` may yield null, in which case the wrapper's own content is logged as the
      // destination.
      val visibleDestination = content.unwrap() ?: content
      NavigationLogger.onNavigate(
        view,
        NavigationLog.ScreenLog(
          ScreenLogDetails.fromScreen(visibleDestination, visibleDestination.toScreenLogName())
        )
      )
    }

    // Draws the wrapped content itself; this wrapper adds logging only and no UI.
    PosWorkflowRendering(content)
  }

  // Builds the view for the wrapped content and logs it as a navigation event.
  override val viewFactory: ScreenViewFactory<LogsNavigation<C>> = LogsNavigationSpecialViewFactory(
    transform = { it.content },
    navigation = this
  )

  /**
   * Equality rests only on content, so two wrappers around equal content are equal, consistent
   * with `hashCode` below.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    return (other as? LogsNavigation<*>)?.content == content
  }

  override fun hashCode(): Int = content.hashCode()

  /**
   * Nests the content's own log string, so log output shows which screen is wrapped.
   */
  override fun toLogString(): String = "LogsNavigation(${content.logString})"
}

fun View.logRenderingAsNavigation(rendering: Any) {
  // Renderings that are not a Screen, or whose `unwrap` gives null, are logged as they are.
  val screen = (rendering as? Screen)?.unwrap() ?: rendering
  val destinationAnalytics = screen.toScreenLogName()
  NavigationLogger.onNavigate(
    this,
    NavigationLog.ScreenLog(ScreenLogDetails.fromScreen(screen, destinationAnalytics))
  )
}

/**
 * Wraps the leaf renderings of the known containers in [LogsNavigation].
 */
fun addNavigationLogging(rendering: Screen): Screen = when (rendering) {
  is MarketStackScreen<*, *> -> rendering
    .mapBody { addNavigationLogging(it) }
    .mapOverlays { addNavigationLogging(it) }
  is OverviewDetailScreen -> rendering.map { addNavigationLogging(it) }
  is BackStackScreen<*> -> rendering.map { addNavigationLogging(it) }
  is EnvironmentScreen<*> -> EnvironmentScreen(
    addNavigationLogging(rendering.content),
    rendering.environment
  )
  is LogsNavigation<*> -> rendering
  else -> LogsNavigation(rendering)
}
