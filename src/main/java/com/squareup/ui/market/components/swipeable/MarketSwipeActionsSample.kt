package com.squareup.ui.market.components.swipeable

import androidx.compose.runtime.Composable
import com.squareup.ui.market.graphics.invoke
import com.squareup.ui.market.icons.MarketIcons

// Sample swipe row with two trailing icon actions and the default settings otherwise.
internal val MarketSwipeActionsSample: @Composable () -> Unit = {
  MarketSwipeActions(
    state = rememberMarketSwipeActionsState(),
    trailingActionGroup = MarketSwipeActions.ActionGroup(
      primaryAction = MarketSwipeActions.Action.Icon(
        painter = { MarketIcons.edit() }, contentDescription = "Trashcan",
        onClick = {}
      ),
      MarketSwipeActions.Action.Icon(
        painter = { MarketIcons.edit() }, contentDescription = "Edit",
        onClick = {}
      )
    ),
    content = MarketSwipeActionsSampleContent
  )
}
