package com.squareup.compose.utilities

import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalView

/**
 * Requests focus through [focusRequester] only once the window containing the current view has
 * gained window focus.
 *
 * If the window is not focused yet, a [ViewTreeObserver.OnWindowFocusChangeListener] waits for it
 * to become focused before the request is made.
 */
@Composable
public fun RequestFocusSafeForWindow(focusRequester: FocusRequester) {
  val view = LocalView.current

  // Seeded from current state so an already-focused window skips the listener entirely.
  val windowHasBeenFocused = remember { mutableStateOf(view.hasWindowFocus()) }
  if (!windowHasBeenFocused.value) {
    DisposableEffect(Unit) {
      // Focus may have arrived after composition; without this check the listener would wait for a
      // change already past.
      if (view.hasWindowFocus()) {
        windowHasBeenFocused.value = true
        onDispose { }
      } else {
        val listener =
            ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
              if (hasFocus) {
                // Only gains are recorded; losing focus later never resets the flag or repeats the
                // request.
                windowHasBeenFocused.value = hasFocus
              }
            }
        view.viewTreeObserver.addOnWindowFocusChangeListener(listener)
        onDispose { view.viewTreeObserver.removeOnWindowFocusChangeListener(listener) }
      }
    }
  }

  if (windowHasBeenFocused.value) {
    // `LaunchedEffect` to effectively delay the request.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }
  }
}
