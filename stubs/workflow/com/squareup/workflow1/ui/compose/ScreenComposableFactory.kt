// Stand-in for the Workflow UI library's ScreenComposableFactory: composes renderings of one type.
package com.squareup.workflow1.ui.compose

import android.content.Context
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import com.squareup.workflow1.ui.RealScreenViewHolder
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ScreenViewFactory
import com.squareup.workflow1.ui.ScreenViewHolder
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.ViewRegistry
import kotlin.reflect.KClass

/** Draws renderings of [type] with Compose. */
public interface ScreenComposableFactory<in ScreenT : Screen> : ViewRegistry.Entry<ScreenT> {
  override val type: KClass<in ScreenT>

  @Composable public fun Content(rendering: ScreenT, environment: ViewEnvironment)
}

/**
 * A view factory whose views host this factory's composition: each rendering shown recomposes
 * it, with the rendering's environment as [LocalWorkflowEnvironment].
 */
internal fun <ScreenT : Screen> ScreenComposableFactory<ScreenT>.asViewFactory(): ScreenViewFactory<ScreenT> {
  val composableFactory = this
  return object : ScreenViewFactory<ScreenT> {
    override val type: KClass<in ScreenT> = composableFactory.type

    override fun buildView(
      initialRendering: ScreenT,
      initialEnvironment: ViewEnvironment,
      context: Context,
      container: ViewGroup?,
    ): ScreenViewHolder<ScreenT> {
      var shown by mutableStateOf(initialRendering to initialEnvironment)
      val view = ComposeView(context)
      view.setContent {
        val (rendering, environment) = shown
        CompositionLocalProvider(LocalWorkflowEnvironment provides environment) {
          composableFactory.Content(rendering, environment)
        }
      }
      return RealScreenViewHolder(view, initialEnvironment) { rendering, environment ->
        shown = rendering to environment
      }
    }
  }
}
