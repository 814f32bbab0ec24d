/*
 * Returns the shared back-button preview painter directly, with no styling or state applied,
 * visible only inside this file.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.preview.previewBackButtonIcon

@Composable private fun marketIconDefaultStylePreviewContent(): Painter {
  return previewBackButtonIcon
}
