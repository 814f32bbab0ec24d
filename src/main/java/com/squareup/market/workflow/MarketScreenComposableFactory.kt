package com.squareup.market.workflow

import androidx.compose.runtime.Composable
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.compose.ComposeScreen
import com.squareup.workflow1.ui.compose.ScreenComposableFactory
import kotlin.reflect.KClass

/** A factory that composes renderings of [type] (and its subtypes) with [content]. */
fun <ScreenT : Screen> marketScreenComposableFactory(
  type: KClass<out ScreenT>,
  content: @Composable (ScreenT, ViewEnvironment) -> Unit,
): ScreenComposableFactory<ScreenT> = object : ScreenComposableFactory<ScreenT> {
  @Suppress("UNCHECKED_CAST")
  override val type: KClass<in ScreenT> = type as KClass<in ScreenT>

  @Composable override fun Content(rendering: ScreenT, environment: ViewEnvironment) {
    content(rendering, environment)
  }
}

/**
 * A factory that composes each rendering of [renderingTypeToMatch] as the [ComposeScreen] that
 * [toComposeScreen] makes of it.
 */
fun <ScreenT : Screen> marketScreenComposableFactory(
  renderingTypeToMatch: KClass<out ScreenT>,
  toComposeScreen: (ScreenT) -> ComposeScreen,
): ScreenComposableFactory<ScreenT> = marketScreenComposableFactory(renderingTypeToMatch) { rendering, _ ->
  toComposeScreen(rendering).Content()
}
