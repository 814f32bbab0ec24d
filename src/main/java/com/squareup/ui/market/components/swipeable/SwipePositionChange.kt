/*
 * Passes a swipe position to the callback, then runs the primary action of the leading or trailing
 * group when that side is fully open.
 */
package com.squareup.ui.market.components.swipeable

internal suspend fun handleSwipePosition(
  currentValue: SwipeActionsPosition,
  onPositionChange: (value: SwipeActionsPosition) -> Unit,
  leadingActionGroup: MarketSwipeActions.ActionGroup?,
  trailingActionGroup: MarketSwipeActions.ActionGroup?
) {
  // Called first and for every position, so the callback sees a full open before that side's
  // action runs.
  onPositionChange(currentValue)
  // A full swipe triggers the primary action of the revealed side.
  if (currentValue == SwipeActionsPosition.LeadingActions.OpenFull) {
    leadingActionGroup?.primaryAction?.onClick?.invoke()
  }

  if (currentValue == SwipeActionsPosition.TrailingActions.OpenFull) {
    trailingActionGroup?.primaryAction?.onClick?.invoke()
  }
}
