/*
 * Hands back the preview back-button icon painter as is; being private, nothing outside this file
 * calls it.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.preview.previewBackButtonIcon

@Composable private fun intrinsicMinWidthPreviewContent(): Painter {
  return previewBackButtonIcon
}
