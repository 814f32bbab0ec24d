package com.squareup.market.workflow

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import com.squareup.workflow1.ui.Compatible
import com.squareup.workflow1.ui.EnvironmentScreen
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.compose.LocalWorkflowEnvironment
import com.squareup.workflow1.ui.compose.ScreenComposableFactoryFinder

/**
 * Composes [rendering] with the composable factory that the environment's
 * [ScreenComposableFactoryFinder] finds for it; an [EnvironmentScreen] adds its environment to the
 * one its content composes in. A rendering not compatible with the one before starts afresh.
 */
@Composable
fun PosWorkflowRendering(rendering: Screen, modifier: Modifier = Modifier) {
  val environment = LocalWorkflowEnvironment.current
  if (rendering is EnvironmentScreen<*>) {
    CompositionLocalProvider(LocalWorkflowEnvironment provides environment + rendering.environment) {
      PosWorkflowRendering(rendering.content, modifier)
    }
    return
  }
  val factory = environment[ScreenComposableFactoryFinder].getComposableFactoryForRendering(environment, rendering)
    ?: error("No composable for ${rendering::class.java.name} in this environment")
  key(Compatible.keyFor(rendering)) {
    Box(modifier) { factory.Content(rendering, environment) }
  }
}
