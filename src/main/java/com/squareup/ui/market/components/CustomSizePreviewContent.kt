/*
 * Private composable returning the shared back-button preview painter, reachable only from within
 * this file.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.preview.previewBackButtonIcon

@Composable private fun customSizePreviewContent(): Painter {
  return previewBackButtonIcon
}
