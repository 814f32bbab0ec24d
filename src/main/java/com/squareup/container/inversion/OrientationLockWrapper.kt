/*
 * Wraps a content screen so that its view is built by the content's own view factory and held by
 * an OrientationLockWrapperScreenViewHolder. That holder gets a function that takes each later
 * rendering back to its content. The wrapper itself adds nothing to the content's view.
 */
package com.squareup.container.inversion

import android.content.Context
import android.view.ViewGroup
import com.squareup.workflow1.ui.AndroidScreen
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ScreenViewFactory
import com.squareup.workflow1.ui.ScreenViewHolder
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.Wrapper
import com.squareup.workflow1.ui.toViewFactory
import kotlin.reflect.KClass

/**
 * Shows [content] with an [OrientationLockRequest] in its environment, and locks the Activity's
 * orientation to what the screens in it ask for, else to the [OrientationLockDefaults].
 */
class OrientationLockWrapper(
  override val content: Screen,
) : Wrapper<Screen, Screen>, AndroidScreen<OrientationLockWrapper> {
  /**
   * The cast only retypes the result: the new wrapper's content is the result of transform, which
   * is of type D.
   */
  @Suppress("UNCHECKED_CAST")
  override fun <D : Screen> map(transform: (Screen) -> D): Wrapper<Screen, D> =
    OrientationLockWrapper(transform(content)) as Wrapper<Screen, D>

  /**
   * Every instance returns the same single Factory object.
   */
  override val viewFactory: ScreenViewFactory<OrientationLockWrapper>
    get() = Factory

  private object Factory : ScreenViewFactory<OrientationLockWrapper> {
    override val type: KClass<in OrientationLockWrapper> = OrientationLockWrapper::class

    override fun buildView(
      initialRendering: OrientationLockWrapper,
      initialEnvironment: ViewEnvironment,
      context: Context,
      container: ViewGroup?,
    ): ScreenViewHolder<OrientationLockWrapper> {
      // The content's view is built with the initial environment and the given container, just as
      // if the content had been shown unwrapped.
      val content = initialRendering.content
      // The cast widens the holder to accept any Screen, so that later contents of a different
      // type can be passed to it.
      @Suppress("UNCHECKED_CAST")
      val contentHolder = content.toViewFactory(initialEnvironment)
        .buildView(content, initialEnvironment, context, container) as ScreenViewHolder<Screen>
      // The lambda unwraps each rendering the holder receives, so it expects every rendering to be
      // an OrientationLockWrapper.
      return OrientationLockWrapperScreenViewHolder(contentHolder) { (it as OrientationLockWrapper).content }
    }
  }
}
