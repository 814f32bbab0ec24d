// Stand-in for the Workflow UI library's ScreenViewFactory: builds the Android view for a screen.
package com.squareup.workflow1.ui

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.squareup.workflow1.ui.compose.ScreenComposableFactoryFinder
import com.squareup.workflow1.ui.compose.asViewFactory
import com.squareup.workflow1.ui.navigation.BackStackScreen
import kotlin.reflect.KClass

/**
 * Builds views for renderings of [type]. The holder it returns shows nothing until its first
 * [show].
 */
public interface ScreenViewFactory<in ScreenT : Screen> : ViewRegistry.Entry<ScreenT> {
  override val type: KClass<in ScreenT>

  public fun buildView(
    initialRendering: ScreenT,
    initialEnvironment: ViewEnvironment,
    context: Context,
    container: ViewGroup? = null,
  ): ScreenViewHolder<ScreenT>
}

/**
 * The factory for this screen: the environment's [ViewRegistry] entry, else its own
 * [AndroidScreen.viewFactory], else the built-in one for [EnvironmentScreen] and
 * [BackStackScreen], else a Compose host for what the environment's
 * [ScreenComposableFactoryFinder] finds.
 */
public fun <ScreenT : Screen> ScreenT.toViewFactory(environment: ViewEnvironment): ScreenViewFactory<ScreenT> {
  val rendering: Screen = this
  val factory: ScreenViewFactory<*> = environment[ViewRegistry].entryFor<ScreenViewFactory<*>>(rendering)
    ?: (rendering as? AndroidScreen<*>)?.viewFactory
    ?: when (rendering) {
      is EnvironmentScreen<*> ->
        containerFactory<EnvironmentScreen<*>> { screen, env -> screen.content to env + screen.environment }
      is BackStackScreen<*> -> containerFactory<BackStackScreen<*>> { screen, env -> screen.top to env }
      else -> null
    }
    ?: environment[ScreenComposableFactoryFinder].getComposableFactoryForRendering(environment, rendering)
      ?.asViewFactory()
    ?: error("No view factory for ${rendering::class.java.name}: not in the ViewRegistry, not an AndroidScreen or ComposeScreen")
  @Suppress("UNCHECKED_CAST")
  return factory as ScreenViewFactory<ScreenT>
}

/** A factory whose views show [WrapperT] renderings by showing [transform] of each. */
public fun <WrapperT : Screen, WrappedT : Screen> ScreenViewFactory<WrappedT>.map(
  transform: (WrapperT) -> WrappedT,
): ScreenViewFactory<WrapperT> = object : ScreenViewFactory<WrapperT> {
  override val type: KClass<in WrapperT> = Screen::class

  override fun buildView(
    initialRendering: WrapperT,
    initialEnvironment: ViewEnvironment,
    context: Context,
    container: ViewGroup?,
  ): ScreenViewHolder<WrapperT> {
    val wrapped = this@map.buildView(transform(initialRendering), initialEnvironment, context, container)
    return RealScreenViewHolder(wrapped.view, initialEnvironment) { rendering, environment ->
      wrapped.show(transform(rendering), environment)
    }
  }
}

/** A factory for a container screen whose view shows the one screen [inner] picks. */
private inline fun <reified ScreenT : Screen> containerFactory(
  crossinline inner: (ScreenT, ViewEnvironment) -> Pair<Screen, ViewEnvironment>,
): ScreenViewFactory<ScreenT> = object : ScreenViewFactory<ScreenT> {
  override val type: KClass<in ScreenT> = ScreenT::class

  override fun buildView(
    initialRendering: ScreenT,
    initialEnvironment: ViewEnvironment,
    context: Context,
    container: ViewGroup?,
  ): ScreenViewHolder<ScreenT> {
    val frame = FrameLayout(context)
    val slot = ScreenSlot(frame)
    return RealScreenViewHolder(frame, initialEnvironment) { rendering, environment ->
      val (screen, env) = inner(rendering, environment)
      slot.show(screen, env)
    }
  }
}
