/*
 * Gives the preview back-button icon painter unchanged; no disabled state is applied here, and it
 * is private to this file.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.preview.previewBackButtonIcon

@Composable private fun marketIconDisabledPreviewContent(): Painter {
  return previewBackButtonIcon
}
