/*
 * Reads a FourDimenModel's start and end edges as Compose Dp by passing whether the layout is
 * right-to-left to left and right, falling back to 0.dp when they return null.
 */
package com.squareup.compose.utilities

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.model.resources.FourDimenModel

val FourDimenModel.start: Dp
  @Composable
  get() = left(isRtl())?.toComposeDp() ?: 0.dp

val FourDimenModel.end: Dp
  @Composable
  get() = right(isRtl())?.toComposeDp() ?: 0.dp

/**
 * Read-only composable, since it only reads a composition local.
 */
@Composable
@ReadOnlyComposable
private fun isRtl(): Boolean {
  val layoutDirection = LocalLayoutDirection.current
  return layoutDirection == LayoutDirection.Rtl
}
