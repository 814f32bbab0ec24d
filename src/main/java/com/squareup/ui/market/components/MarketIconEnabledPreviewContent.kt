/*
 * Private composable handing back the shared back-button preview painter as is, with no enabled
 * state set here.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.preview.previewBackButtonIcon

@Composable private fun marketIconEnabledPreviewContent(): Painter {
  return previewBackButtonIcon
}
