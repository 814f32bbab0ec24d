/*
 * Returns the preview back-button icon painter directly; no focus handling happens here, and only
 * this file can call it.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.preview.previewBackButtonIcon

@Composable private fun marketIconFocusedPreviewContent(): Painter {
  return previewBackButtonIcon
}
