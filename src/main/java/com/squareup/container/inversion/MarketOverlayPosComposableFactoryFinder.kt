/*
 * Chooses Compose factories for three rendering kinds and returns null for anything else, so other
 * finders can handle it. Plain compose screens and body-with-dialogs screens go through
 * `marketScreenComposableFactory` inside a POS view environment wrapper. Market stacks go through
 * `createComposableFactory`.
 */
package com.squareup.container.inversion

import com.squareup.container.marketoverlay.createComposableFactory
import com.squareup.market.workflow.marketScreenComposableFactory
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.compose.ComposeScreen
import com.squareup.workflow1.ui.compose.ScreenComposableFactory
import com.squareup.workflow1.ui.compose.ScreenComposableFactoryFinder

/**
 * Supplies composable factories for [ComposeScreen], [MarketStackScreen] and
 * [BodyAndLegacyDialogsScreen] renderings.
 */
internal object MarketOverlayPosComposableFactoryFinder : ScreenComposableFactoryFinder {
  /**
   * Each factory matches the rendering's exact runtime class; the unchecked casts rely on that
   * match.
   */
  override fun <ScreenT : Screen> getComposableFactoryForRendering(
    environment: ViewEnvironment,
    rendering: ScreenT
  ): ScreenComposableFactory<ScreenT>? = when (rendering) {
    is ComposeScreen -> marketScreenComposableFactory<ComposeScreen>(
      renderingTypeToMatch = rendering::class
    ) {
      // Wraps the environment so POS-specific values are available to the composed screen.
      PosViewEnvironment.Wrapper(it)
    } as ScreenComposableFactory<ScreenT>
    is MarketStackScreen<*, *> -> createComposableFactory(
      renderingTypeToMatch = rendering::class
    ) as ScreenComposableFactory<ScreenT>
    is BodyAndLegacyDialogsScreen<*, *> -> marketScreenComposableFactory<BodyAndLegacyDialogsScreen<*, *>>(
      renderingTypeToMatch = rendering::class
    ) {
      // Body-and-dialogs screens get the same environment wrapping as plain compose screens.
      PosViewEnvironment.Wrapper(it)
    } as ScreenComposableFactory<ScreenT>
    else -> null
  }
}
