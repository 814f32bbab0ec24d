/*
 * Returns the preview package's back-button icon painter unchanged; private, so only this file can
 * call it.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.preview.previewBackButtonIcon

@Composable private fun intrinsicMaxWidthPreviewContent(): Painter {
  return previewBackButtonIcon
}
