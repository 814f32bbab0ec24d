// Stand-in for the Workflow UI library's ScreenComposableFactoryFinder: picks how a screen composes.
package com.squareup.workflow1.ui.compose

import androidx.compose.runtime.Composable
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.ViewEnvironmentKey
import com.squareup.workflow1.ui.ViewRegistry
import com.squareup.workflow1.ui.entryFor
import kotlin.reflect.KClass

/**
 * Finds the [ScreenComposableFactory] for a rendering. The environment holds one under
 * [ScreenComposableFactoryFinder] (the companion is its key); by default it takes the
 * [ViewRegistry]'s entry, else a [ComposeScreen]'s own [ComposeScreen.Content].
 */
public interface ScreenComposableFactoryFinder {
  public fun <ScreenT : Screen> getComposableFactoryForRendering(
    environment: ViewEnvironment,
    rendering: ScreenT,
  ): ScreenComposableFactory<ScreenT>? {
    @Suppress("UNCHECKED_CAST")
    return environment[ViewRegistry].entryFor<ScreenComposableFactory<*>>(rendering) as ScreenComposableFactory<ScreenT>?
      ?: (rendering as? ComposeScreen)?.let {
        @Suppress("UNCHECKED_CAST")
        ComposeScreenComposableFactory as ScreenComposableFactory<ScreenT>
      }
  }

  public companion object : ViewEnvironmentKey<ScreenComposableFactoryFinder>() {
    override val default: ScreenComposableFactoryFinder = object : ScreenComposableFactoryFinder {}
  }
}

/** Composes a [ComposeScreen] through its own [ComposeScreen.Content]. */
private object ComposeScreenComposableFactory : ScreenComposableFactory<ComposeScreen> {
  override val type: KClass<in ComposeScreen> = ComposeScreen::class

  @Composable override fun Content(rendering: ComposeScreen, environment: ViewEnvironment) {
    rendering.Content()
  }
}
