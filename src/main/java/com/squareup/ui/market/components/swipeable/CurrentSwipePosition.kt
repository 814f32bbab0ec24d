/*
 * Exposes the current value of the swipe state's inner state as a function that callers invoke on
 * demand.
 */
package com.squareup.ui.market.components.swipeable

internal class CurrentSwipePosition(
  private val state: MarketSwipeActionsState
) : () -> SwipeActionsPosition {
  override fun invoke(): SwipeActionsPosition = state.state.currentValue
}
