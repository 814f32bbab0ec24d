/*
 * Builds a swipeable row: action buttons sit in a fixed row behind, with the content in a box on
 * top that follows horizontal drags through the shared MarketSwipeActionsState offset. When a drag
 * stops, the offset snaps to closed, open (the side's total action width) or fully open (the row's
 * width), and the state's currentValue is set to match. A launched effect collects the current
 * position and passes each value to handleSwipePosition, together with the latest callback and
 * both action groups.
 */
package com.squareup.ui.market.components.swipeable

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.squareup.ui.market.components.swipeActionsButtonStyle
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketSwipeActionsButtonStyle
import com.squareup.ui.market.theme.marketStylesheet
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Every action button is this wide, so a side's open width is 80 dp times its action count.
 */
private val ACTION_WIDTH = 80.dp

/**
 * A row whose [content] slides aside to reveal the actions of a side. Released past half its
 * actions' width it stays open; past [FULL_SWIPE] of the row's width it opens fully, which runs
 * that side's primary action. Each resting position is reported to [onPositionChange].
 */
@Composable
fun MarketSwipeActions(
  state: MarketSwipeActionsState,
  leadingActionGroup: MarketSwipeActions.ActionGroup? = null,
  trailingActionGroup: MarketSwipeActions.ActionGroup? = null,
  onPositionChange: (SwipeActionsPosition) -> Unit = {},
  style: MarketSwipeActionsButtonStyle = MarketContext.marketStylesheet().swipeActionsButtonStyle(),
  content: @Composable () -> Unit,
) {
  val swipe = state.state
  // Converted to pixels because drag deltas, offsets and the measured row width are all in pixels.
  val actionWidth = with(LocalDensity.current) { ACTION_WIDTH.toPx() }
  // Zero until the first layout measures the row; until then, drags are clamped to an offset of 0.
  var rowWidth by remember { mutableIntStateOf(0) }
  // Lets the collector use the newest callback without restarting the effect when the caller
  // passes a new lambda.
  val onChange by rememberUpdatedState(onPositionChange)
  // Restarts collection when the state or either action group changes, since the handler receives
  // the groups.
  LaunchedEffect(state, leadingActionGroup, trailingActionGroup) {
    snapshotFlow(CurrentSwipePosition(state)).collect {
      handleSwipePosition(it, onChange, leadingActionGroup, trailingActionGroup)
    }
  }
  // For example, two leading actions give twice the 80 dp width in pixels; a missing group counts
  // as zero actions.
  val leadingWidth = actionWidth * leadingActionGroup.count()
  val trailingWidth = actionWidth * trailingActionGroup.count()
  // Records the measured width, which sets the drag bounds and the full-swipe threshold.
  Box(Modifier.fillMaxWidth().onSizeChanged { rowWidth = it.width }) {
    // This actions layer matches the box and lies beneath the content: leading actions at the
    // start, trailing actions at the end, with a spacer between.
    Row(Modifier.matchParentSize(), verticalAlignment = Alignment.CenterVertically) {
      leadingActionGroup?.actions()?.forEach { it.Content(Modifier.width(ACTION_WIDTH), style) }
      Spacer(Modifier.weight(1f))
      trailingActionGroup?.actions()?.forEach { it.Content(Modifier.width(ACTION_WIDTH), style) }
    }
    // The content box is shifted by the offset, rounded to whole pixels. Each drag delta adds to
    // that offset, clamped so a side without actions can't be dragged open and a side with actions
    // opens at most one row width.
    Box(
      Modifier
        .offset { IntOffset(swipe.offset.roundToInt(), 0) }
        .draggable(
          orientation = Orientation.Horizontal,
          state = rememberDraggableState { delta ->
            swipe.offset = (swipe.offset + delta).coerceIn(
              if (trailingActionGroup == null) 0f else -rowWidth.toFloat(),
              if (leadingActionGroup == null) 0f else rowWidth.toFloat(),
            )
          },
          onDragStopped = {
            val dragged = abs(swipe.offset)
            val leading = swipe.offset > 0
            val (position, rest) = when {
              // The full swipe is checked first. For example, on a 1000 px row, a release past 600
              // px opens that side fully and rests at plus or minus 1000.
              dragged > rowWidth * FULL_SWIPE -> if (leading) {
                SwipeActionsPosition.LeadingActions.OpenFull to rowWidth.toFloat()
              } else {
                SwipeActionsPosition.TrailingActions.OpenFull to -rowWidth.toFloat()
              }
              // Otherwise the dragged side's half-width applies. For example, two trailing actions
              // at density 2 are 320 px wide, so a release past 160 px rests at -320 and a shorter
              // one closes.
              dragged > (if (leading) leadingWidth else trailingWidth) / 2 -> if (leading) {
                SwipeActionsPosition.LeadingActions.Open to leadingWidth
              } else {
                SwipeActionsPosition.TrailingActions.Open to -trailingWidth
              }
              else -> SwipeActionsPosition.Closed to 0f
            }
            swipe.offset = rest
            swipe.currentValue = position
          },
        ),
    ) { content() }
  }
}

/** The share of the row's width a swipe must pass to open a side fully. */
const val FULL_SWIPE = 0.6f

/**
 * Primary comes first, then secondary, with absent actions dropped, so the drawn order and the
 * count agree.
 */
private fun MarketSwipeActions.ActionGroup.actions() = listOfNotNull(primaryAction, secondaryAction)

/**
 * A null group counts as no actions.
 */
private fun MarketSwipeActions.ActionGroup?.count() = this?.actions()?.size ?: 0
