/*
 * Passes padding, menu state and dismiss callback straight through to DefaultOverflowMenuContent.
 */
package com.squareup.ui.market.components.filtergroup

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

/**
 * Default overflow menu content.
 */
internal object MarketFilterGroupOverflowLambda3 {
  /**
   * The operator invoke lets the object be called like a composable function with these three
   * arguments.
   */
  @Composable operator fun invoke(
    paddingValues: PaddingValues,
    state: MarketOverflowMenuState,
    onDismiss: () -> Unit
  ) = DefaultOverflowMenuContent(
      paddingValues, state,
      onDismiss
  )
}
