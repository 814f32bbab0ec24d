/*
 * Builds one Compose view for a Mortar layout screen, in a context of the key's Mortar scope. The
 * rendering and the environment are kept in Compose state, so updates recompose the same view
 * instead of rebuilding it. Environments sent on a relay, which is also handed to the view runner,
 * replace the composed one.
 */
package com.squareup.container.inversion

import android.content.Context
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.container.ContainerTreeKey
import com.squareup.container.MortarScopeContainer
import com.squareup.workflow1.ui.ScreenViewFactory
import com.squareup.workflow1.ui.ScreenViewHolder
import com.squareup.workflow1.ui.ScreenViewRunner
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.compose.LocalWorkflowEnvironment
import kotlin.reflect.KClass

/**
 * Builds the view of a [MortarLayoutScreen] of [key]: a Compose view in a context of the key's
 * Mortar scope, composing the screen with each environment it is shown in.
 */
internal class MortarLayoutScreenViewFactory(
  private val key: ContainerTreeKey,
) : ScreenViewFactory<MortarLayoutScreen> {
  override val type: KClass<in MortarLayoutScreen> = MortarLayoutScreen::class

  override fun buildView(
    initialRendering: MortarLayoutScreen,
    initialEnvironment: ViewEnvironment,
    context: Context,
    container: ViewGroup?,
  ): ScreenViewHolder<MortarLayoutScreen> {
    // Falls back to the workflow scope itself while the key has no scope of its own.
    val scope = MortarScopeContainer.findScope(initialRendering.workflowScope, key) ?: initialRendering.workflowScope
    // The relay and the state it sets live as long as the view.
    val envRelay = PublishRelay.create<ViewEnvironment>()
    val shownEnvironment = mutableStateOf(initialEnvironment)
    val shownRendering = mutableStateOf(initialRendering)
    // Each environment published on the relay recomposes the content with it.
    envRelay.subscribe { shownEnvironment.value = it }
    // Lookups made from this view's context resolve through the key's scope.
    val view = ComposeView(scope.createContext(context))
    view.setContent {
      // Reading both state values inside composition makes any change to either one recompose.
      CompositionLocalProvider(LocalWorkflowEnvironment provides shownEnvironment.value) { shownRendering.value.Content() }
    }
    return object : ScreenViewHolder<MortarLayoutScreen> {
      override val view = view
      private val viewRunner = MortarLayoutScreenViewRunner<MortarLayoutScreen>(envRelay, view)
      override var environment: ViewEnvironment = initialEnvironment
      /**
       * Each update stores the environment, swaps the rendering into Compose state so the content
       * recomposes, and then passes both to the view runner.
       */
      override val runner = ScreenViewRunner<MortarLayoutScreen> { rendering, environment ->
        this.environment = environment
        shownRendering.value = rendering
        viewRunner.showRendering(rendering, environment)
      }
    }
  }
}
