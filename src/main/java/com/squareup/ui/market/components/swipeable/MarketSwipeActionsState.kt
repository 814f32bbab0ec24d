package com.squareup.ui.market.components.swipeable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/** Where a swipe row rests: closed, or with the actions of one side open, partly or fully. */
sealed interface SwipeActionsPosition {
  data object Closed : SwipeActionsPosition

  /** The actions at the start of the row, revealed by swiping towards the end. */
  sealed interface LeadingActions : SwipeActionsPosition {
    data object Open : LeadingActions

    data object OpenFull : LeadingActions
  }

  /** The actions at the end of the row, revealed by swiping towards the start. */
  sealed interface TrailingActions : SwipeActionsPosition {
    data object Open : TrailingActions

    data object OpenFull : TrailingActions
  }
}

/** The state of a swipe row. */
class MarketSwipeActionsState internal constructor() {
  val state = Swipe()

  /** The row's resting [currentValue] and how far it is dragged (positive towards the end). */
  class Swipe internal constructor() {
    var currentValue: SwipeActionsPosition by mutableStateOf(SwipeActionsPosition.Closed)
      internal set
    internal var offset by mutableFloatStateOf(0f)
  }
}

@Composable
fun rememberMarketSwipeActionsState(): MarketSwipeActionsState = remember { MarketSwipeActionsState() }
