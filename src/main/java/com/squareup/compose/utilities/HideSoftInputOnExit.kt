package com.squareup.compose.utilities

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView

@Composable
fun HideSoftInputOnExit(key: Any?) {
  val context = LocalContext.current
  // The keyboard is hidden only for the window it serves, so the request names this view's window.
  val view = LocalView.current
  // Disposal happens when key changes or this leaves composition, so the keyboard is hidden at
  // both.
  DisposableEffect(key) {
    onDispose {
      val inputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
      inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
    }
  }
}
