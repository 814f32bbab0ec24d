/*
 * Shows coachmarks and tooltips as popups placed under an anchor. The caller puts the returned
 * link's anchor modifier on the target, which records the target's window bounds into the link,
 * and the popup's position provider reads those bounds. Visibility is kept in small holders whose
 * isShowing is Compose state, so show() and dismiss() recompose the caller and add or remove the
 * popup. When the popup asks to be dismissed, the holder's state flips first and the caller's
 * onDismiss runs after.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketAnchoredDialogStyle
import com.squareup.ui.market.core.theme.styles.MarketLabelStyle
import com.squareup.ui.market.core.theme.styles.MarketTooltipStyle
import com.squareup.ui.market.core.theme.styles.RectangleStyle
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.graphics.toComposeColor
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.market.theme.marketStylesheet
import com.squareup.ui.model.resources.DimenModel
import kotlin.math.roundToInt

/** Whether a coachmark shows; it starts shown, and stays dismissed once dismissed. */
class MarketCoachmarkState(showing: Boolean = true) {
  /**
   * Compose state, so a composable that reads it recomposes when dismiss() runs.
   */
  var isShowing by mutableStateOf(showing)
    private set

  fun dismiss() {
    isShowing = false
  }
}

/** Whether a tooltip shows. */
class MarketTooltipState(showing: Boolean = false) {
  /**
   * Unlike the coachmark, it starts hidden by default, and show() can bring it back after a
   * dismiss.
   */
  var isShowing by mutableStateOf(showing)
    private set

  fun show() {
    isShowing = true
  }

  fun dismiss() {
    isShowing = false
  }
}

/** Parts of a tooltip. */
object MarketTooltip {
  /** Something a tooltip shows under its description. */
  sealed interface Accessory {
    /** A link that runs [onClick]. */
    data class TextLink(val text: String, val onClick: () -> Unit) : Accessory
  }
}

/**
 * Ties a coachmark or tooltip to what it points at: put [anchor] on that content, and the dialog
 * shows just below it.
 */
class MarketDialogRunnerLink internal constructor() {
  /**
   * Null until the anchor modifier has been positioned once. While it is null, the position
   * provider falls back to the bounds Popup passes in.
   */
  internal var anchorBounds by mutableStateOf<Rect?>(null)

  /**
   * The bounds are in window coordinates and are recorded again on every global repositioning, for
   * example when the anchor scrolls.
   */
  val anchor: Modifier = Modifier.onGloballyPositioned { anchorBounds = it.boundsInWindow() }
}

/** Shows [content] in a coachmark while [coachmarkState] is showing; a tap outside dismisses it. */
@Composable
fun rememberMarketCoachmark(
  coachmarkState: MarketCoachmarkState,
  onDismiss: () -> Unit,
  dialogStyle: MarketAnchoredDialogStyle?,
  content: @Composable () -> Unit,
): MarketDialogRunnerLink {
  // Remembered so the anchor modifier and its recorded bounds survive recomposition; a new link
  // would start again with null bounds.
  val link = remember { MarketDialogRunnerLink() }
  // The stylesheet's coachmark style is used only when dialogStyle is null.
  val style = dialogStyle ?: MarketContext.marketStylesheet().coachmarkDialogStyle()
  if (coachmarkState.isShowing) {
    // The state is dismissed before onDismiss runs, so onDismiss already sees isShowing as false.
    AnchoredBubble(link, style.container, style.padding, { coachmarkState.dismiss(); onDismiss() }) { content() }
  }
  // Returned whether or not the coachmark shows, so the anchor keeps recording bounds while the
  // coachmark is hidden.
  return link
}

/**
 * Shows [description] and up to two links in a tooltip while [tooltipState] is showing; a tap
 * outside dismisses it.
 */
@Composable
fun rememberMarketTooltip(
  tooltipState: MarketTooltipState,
  description: TextValue,
  modifier: Modifier = Modifier,
  primaryTextLink: MarketTooltip.Accessory.TextLink? = null,
  secondaryTextLink: MarketTooltip.Accessory.TextLink? = null,
  onDismiss: (() -> Unit)? = null,
  style: MarketTooltipStyle? = null,
): MarketDialogRunnerLink {
  val link = remember { MarketDialogRunnerLink() }
  val tooltipStyle = style ?: MarketContext.marketStylesheet().tooltipStyle()
  if (tooltipState.isShowing) {
    AnchoredBubble(link, tooltipStyle.container, tooltipStyle.padding, { tooltipState.dismiss(); onDismiss?.invoke() }) {
      Column(modifier, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        MarketText(description, tooltipStyle.textStyle)
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
          // Null links are dropped, so zero, one or two links show, with primary before secondary.
          listOfNotNull(primaryTextLink, secondaryTextLink).forEach {
            // The link style's text style and colour are rewrapped as a label style so MarketText
            // can draw them.
            val linkStyle = MarketLabelStyle(tooltipStyle.linkStyle.textStyle, tooltipStyle.linkStyle.color)
            // The whole link text takes the click through the clickable modifier, not through text
            // annotations.
            MarketText(it.text, linkStyle, Modifier.clickable(onClick = it.onClick))
          }
        }
      }
    }
  }
  return link
}

@Composable
private fun AnchoredBubble(
  link: MarketDialogRunnerLink,
  container: RectangleStyle,
  padding: DimenModel,
  onDismiss: () -> Unit,
  content: @Composable () -> Unit,
) {
  // A new provider is built on every recomposition; it reads link.anchorBounds whenever the popup
  // is positioned.
  val below = object : PopupPositionProvider {
    override fun calculatePosition(
      anchorBounds: IntRect,
      windowSize: IntSize,
      layoutDirection: LayoutDirection,
      popupContentSize: IntSize,
    ): IntOffset {
      // Without recorded bounds, the popup's top-left corner goes at the bottom-left corner of the
      // bounds Popup passes in.
      val bounds = link.anchorBounds ?: return IntOffset(anchorBounds.left, anchorBounds.bottom)
      // Rounded to whole pixels: left 10.6 and bottom 40.4 give the offset (11, 40). Neither the
      // popup's size nor the window size affects where it goes.
      return IntOffset(bounds.left.roundToInt(), bounds.bottom.roundToInt())
    }
  }
  // Popup calls onDismissRequest on a tap outside it or a back press, and that in turn runs the
  // dismiss lambda the caller passed in.
  Popup(popupPositionProvider = below, onDismissRequest = onDismiss) {
    Column(
      Modifier
        .background(container.background.normal.toComposeColor(), RoundedCornerShape(container.cornerRadius.toComposeDp()))
        .padding(padding.toComposeDp()),
    ) { content() }
  }
}
