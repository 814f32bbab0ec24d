/*
 * Returns the same previewCheckedIcon painter as ButtonsWithTrailingIconPreviewCheckedIcon, so
 * both always supply one identical icon.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.preview.previewCheckedIcon

@Composable
internal fun ButtonsWithTrailingIconPreviewCheckedIconAlt(): Painter {
  return previewCheckedIcon
}
