/*
 * Private composable returning the shared back-button preview painter unchanged, with no pressed
 * state applied in this function.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.preview.previewBackButtonIcon

@Composable private fun marketIconPressedPreviewContent(): Painter {
  return previewBackButtonIcon
}
