package com.squareup.development.drawer

import com.squareup.workflow1.ui.Screen

/**
 * Wraps the root screen of each Activity's content; a development build adds its drawer there.
 */
fun interface ContentViewInitializer {
  fun wrapActivityContentScreen(screen: Screen): Screen
}
