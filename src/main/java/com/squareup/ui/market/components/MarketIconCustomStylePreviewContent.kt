/*
 * Private composable that yields the shared back-button preview painter, the same object the
 * sibling preview functions return.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.preview.previewBackButtonIcon

@Composable private fun marketIconCustomStylePreviewContent(): Painter {
  return previewBackButtonIcon
}
