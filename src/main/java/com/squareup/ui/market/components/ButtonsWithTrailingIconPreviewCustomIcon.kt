/*
 * Returns the shared previewCustomIcon painter, and can only be called during composition.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.preview.previewCustomIcon

@Composable
internal fun ButtonsWithTrailingIconPreviewCustomIcon(): Painter {
  return previewCustomIcon
}
