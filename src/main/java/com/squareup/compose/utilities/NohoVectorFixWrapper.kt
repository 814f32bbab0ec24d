package com.squareup.compose.utilities

import androidx.appcompat.view.ContextThemeWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.squareup.sdk.mobilepayments.builder.R

/**
 * Provides [content] with a [LocalContext] wrapped in a `ContextThemeWrapper` using the Noho
 * theme, so that NOHO vector icons that reference theme attrs are rendered properly.
 */
@Composable
fun NohoVectorFixWrapper(content: @Composable () -> Unit) {
  val original = LocalContext.current
  // Keyed on the original context, so the theme wrapper is rebuilt only when LocalContext changes,
  // not on every recomposition.
  val noHoContext = remember(original) { ContextThemeWrapper(original, R.style.Theme_Noho) }
  CompositionLocalProvider(LocalContext provides noHoContext) {
    content()
  }
}
