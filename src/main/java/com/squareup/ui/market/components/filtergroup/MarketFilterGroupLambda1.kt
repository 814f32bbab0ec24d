/*
 * Forwards its padding, overflow menu state and dismiss callback to DefaultOverflowMenuContent,
 * unchanged and in the same order.
 */
package com.squareup.ui.market.components.filtergroup

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

/**
 * Default overflow menu content used by [MarketFilterGroup].
 */
internal object MarketFilterGroupLambda1 {
  /**
   * Because of the operator modifier, callers can write MarketFilterGroupLambda1(padding, state,
   * onDismiss) as if it were a function.
   */
  @Composable operator fun invoke(
    paddingValues: PaddingValues,
    overflowMenuState: MarketOverflowMenuState,
    onDismiss: () -> Unit
  ) = DefaultOverflowMenuContent(
      paddingValues, overflowMenuState,
      onDismiss
  )
}
