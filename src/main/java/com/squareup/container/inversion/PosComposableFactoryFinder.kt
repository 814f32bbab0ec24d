/*
 * Resolves how a workflow Screen is drawn in Compose by building a factory for ComposeScreen
 * renderings and otherwise deferring to the interface's inherited lookup.
 */
package com.squareup.container.inversion

import com.squareup.market.workflow.marketScreenComposableFactory
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.compose.ComposeScreen
import com.squareup.workflow1.ui.compose.ScreenComposableFactory
import com.squareup.workflow1.ui.compose.ScreenComposableFactoryFinder

internal object PosComposableFactoryFinder : ScreenComposableFactoryFinder {
  override fun <ScreenT : Screen> getComposableFactoryForRendering(
    environment: ViewEnvironment,
    rendering: ScreenT
  ): ScreenComposableFactory<ScreenT>? {
    // ComposeScreen renderings get a Market factory; everything else uses the default lookup.
    (rendering as? ComposeScreen)?.let {
      // The cast is unchecked because the factory is keyed on the rendering's runtime class rather
      // than on ScreenT; the environment argument goes unused, since Content() takes none.
      @Suppress("UNCHECKED_CAST")
      marketScreenComposableFactory(it::class) { screen, screenEnvironment ->
        screen.Content()
      } as ScreenComposableFactory<ScreenT>
    }?.let {
      return it
    }
    // Reached for every rendering that is not a ComposeScreen, using the lookup that
    // ScreenComposableFactoryFinder itself provides.
    return super.getComposableFactoryForRendering(environment, rendering)
  }
}
