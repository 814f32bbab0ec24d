package com.squareup.container

import com.squareup.container.inversion.MarketStackScreen
import com.squareup.workflow.pos.unwrap
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.navigation.BackStackScreen

/**
 * The screen that this one shows on top, through its wrappers and the containers that hold
 * several screens: a back stack's top, a Market stack's top overlay or else its body.
 */
fun Screen.unwrapThroughScreenLogContainer(): Screen = when (val screen = unwrap() ?: this) {
  is BackStackScreen<*> -> screen.top.unwrapThroughScreenLogContainer()
  is MarketStackScreen<*, *> ->
    (screen.overlays.lastOrNull()?.content ?: screen.body).unwrapThroughScreenLogContainer()
  else -> screen
}
