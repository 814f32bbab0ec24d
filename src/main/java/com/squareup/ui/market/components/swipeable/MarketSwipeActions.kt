package com.squareup.ui.market.components.swipeable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.clearAndSetSemantics
import com.squareup.ui.market.components.MarketButton
import com.squareup.ui.market.components.MarketIconButton
import com.squareup.ui.market.core.theme.styles.MarketSwipeActionsButtonStyle
import com.squareup.ui.market.text.TextValue

/**
 * Actions hold lambdas, so data-class equality compares onClick and painter by reference. A newly
 * created lambda makes two otherwise identical actions unequal.
 */
object MarketSwipeActions {

  /**
   * Represents a single action that can be performed on an item.
   */
  @Immutable
  sealed class Action {
    /**
     * Callback to be invoked when the action is clicked.
     */
    internal abstract val onClick: () -> Unit

    /**
     * Text label describing this action.
     */
    @get:Composable
    abstract val label: String

    /**
     * The content to be displayed for this action.
     */
    @Composable
    internal abstract fun Content(
      modifier: Modifier,
      style: MarketSwipeActionsButtonStyle
    )

    /**
     * An action that displays a text button.
     */
    @Immutable
    data class Text(
      internal val textValue: TextValue,
      override val onClick: () -> Unit
    ) : Action() {
      /**
       * Return the text
       */
      override val label: String @Composable get() = textValue.value.text

      @Composable
      override fun Content(
        modifier: Modifier,
        style: MarketSwipeActionsButtonStyle
      ) {
        // Clearing semantics hides this button and its text from accessibility services. label is
        // what this class offers to describe the action in their place.
        MarketButton(
          label = textValue,
          onClick = onClick,
          // The button's own semantics are cleared.
          modifier = modifier.clearAndSetSemantics {},
          style = style.textButtonStyle
        )
      }
    }

    /**
     * An action that displays an icon button.
     */
    @Immutable
    data class Icon(
      internal val painter: @Composable () -> Painter,
      internal val contentDescription: String,
      override val onClick: () -> Unit
    ) : Action() {
      /**
       * Returns the content description.
       */
      override val label: String @Composable get() = contentDescription

      @Composable
      override fun Content(
        modifier: Modifier,
        style: MarketSwipeActionsButtonStyle
      ) {
        // The painter lambda is passed along without being invoked here, so the icon button
        // decides when it is called.
        MarketIconButton(
          onClick = onClick,
          contentDescription = contentDescription,
          // The button's own semantics are cleared.
          modifier = modifier.clearAndSetSemantics {},
          style = style.iconButtonStyle,
          painter = painter
        )
      }
    }
  }

  /**
   * A group of actions that can be displayed together.
   *
   * @param primaryAction The primary action to be displayed.
   * @param secondaryAction An optional secondary action to be displayed.
   */
  @Immutable
  data class ActionGroup(
    val primaryAction: Action,
    val secondaryAction: Action? = null
  )
}
