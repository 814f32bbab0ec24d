package com.squareup.workflow.pos

import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.Wrapper

/**
 * The screen inside this one's wrappers ([Wrapper]s such as environment and logging wrappers), or
 * null when this screen wraps nothing.
 */
fun Screen.unwrap(): Screen? {
  var screen: Screen = this
  while (true) {
    screen = ((screen as? Wrapper<*, *>)?.content as? Screen) ?: break
  }
  return screen.takeIf { it !== this }
}
