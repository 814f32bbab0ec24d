/*
 * Drives MarketSwipeActions by setting the position on its state directly, with no dragging, and
 * renders after each change. Position reports and action calls go into one list, so their relative
 * order is checked together.
 */
package com.squareup.ui.market.components.swipeable

import androidx.compose.foundation.text.BasicText
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.use
import com.squareup.ui.market.text.TextValue
import org.junit.Assert.assertEquals
import org.junit.Test

class MarketSwipeActionsTest {
  @Test fun aFullSwipeRunsThePrimaryActionOfItsSide() {
    val events = mutableListOf<Any>()
    val state = MarketSwipeActionsState()
    val group = MarketSwipeActions.ActionGroup(
      primaryAction = MarketSwipeActions.Action.Text(TextValue("Delete"), { events += "delete" }),
      secondaryAction = MarketSwipeActions.Action.Text(TextValue("Edit"), { events += "edit" }),
    )
    ImageComposeScene(400, 100) {
      // Only the trailing side has an action group. onPositionChange appends each position to the
      // same list that the actions append their strings to.
      MarketSwipeActions(state, trailingActionGroup = group, onPositionChange = { events += it }) { BasicText("Row") }
    }.use { scene ->
      scene.render()
      state.state.currentValue = SwipeActionsPosition.TrailingActions.Open
      scene.render()
      state.state.currentValue = SwipeActionsPosition.TrailingActions.OpenFull
      scene.render()
      // A full swipe on the side without actions does nothing but report it.
      state.state.currentValue = SwipeActionsPosition.LeadingActions.OpenFull
      scene.render()
    }
    // Closed comes from the first render. delete follows TrailingActions.OpenFull, and edit never
    // appears because a full swipe runs only the primary action.
    assertEquals(
      listOf(
        SwipeActionsPosition.Closed,
        SwipeActionsPosition.TrailingActions.Open,
        SwipeActionsPosition.TrailingActions.OpenFull,
        "delete",
        SwipeActionsPosition.LeadingActions.OpenFull,
      ),
      events,
    )
  }
}
