package com.squareup.container.inversion

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.squareup.container.marketoverlay.createComposableFactory
import com.squareup.market.workflow.PosWorkflowRendering
import com.squareup.market.workflow.marketScreenComposableFactory
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.ViewRegistry
import com.squareup.workflow1.ui.compose.ComposeScreen
import com.squareup.workflow1.ui.compose.LocalWorkflowEnvironment
import com.squareup.workflow1.ui.compose.ScreenComposableFactoryFinder

/**
 * The view environment of the app's screens: Compose screens through [PosComposableFactoryFinder],
 * Market stacks (a body under its overlays) through their own composable, a body with legacy
 * dialogs as a Market stack.
 */
val posViewEnvironment: ViewEnvironment = ViewEnvironment.EMPTY +
  (ScreenComposableFactoryFinder to PosComposableFactoryFinder) +
  (
    ViewRegistry to ViewRegistry(
      createComposableFactory(MarketStackScreen::class),
      marketScreenComposableFactory(BodyAndLegacyDialogsScreen::class) { screen, _ -> PosWorkflowRendering(screen.asMarketStack()) },
    )
  )

/**
 * The view environment where Market overlays draw in Compose: [MarketOverlayPosComposableFactoryFinder]
 * shows each screen it knows in [posViewEnvironment] through [PosViewEnvironment.Wrapper].
 */
val marketOverlayPosViewEnvironment: ViewEnvironment = ViewEnvironment.EMPTY +
  (ScreenComposableFactoryFinder to MarketOverlayPosComposableFactoryFinder)

/** The app's view environments. */
object PosViewEnvironment {
  /** Shows [content] in [posViewEnvironment], added to the environment it is shown in. */
  class Wrapper<C : Screen>(
    override val content: C,
  ) : com.squareup.workflow1.ui.Wrapper<Screen, C>, ComposeScreen {
    override fun <D : Screen> map(transform: (C) -> D): Wrapper<D> = Wrapper(transform(content))

    @Composable override fun Content() {
      CompositionLocalProvider(LocalWorkflowEnvironment provides LocalWorkflowEnvironment.current + posViewEnvironment) {
        PosWorkflowRendering(content)
      }
    }
  }
}
