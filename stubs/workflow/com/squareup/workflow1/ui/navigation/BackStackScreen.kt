// Stand-in for the Workflow UI library's BackStackScreen: a stack of screens of which the top shows.
package com.squareup.workflow1.ui.navigation

import com.squareup.workflow1.ui.Screen

/** A back stack of [frames], bottom first; its view shows [top]. */
public class BackStackScreen<out StackedT : Screen> private constructor(
  public val frames: List<StackedT>,
) : Screen {
  public constructor(bottom: StackedT, vararg rest: StackedT) : this(listOf(bottom) + rest)

  public val top: StackedT get() = frames.last()

  /** The same stack with [transform] of each frame. */
  public fun <R : Screen> map(transform: (StackedT) -> R): BackStackScreen<R> = BackStackScreen(frames.map(transform))
}
