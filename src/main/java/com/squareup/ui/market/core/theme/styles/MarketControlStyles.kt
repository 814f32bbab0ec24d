package com.squareup.ui.market.core.theme.styles

import com.squareup.ui.market.core.components.properties.CardForm
import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.text.MarketTextStyle
import com.squareup.ui.model.resources.DimenModel

/** A filled rectangle with rounded corners. */
data class RectangleStyle(
  val background: MarketStateColors,
  val cornerRadius: DimenModel,
)

/** A spinning arc shown while something loads. */
data class MarketActivityIndicatorStyle(
  val color: MarketColor,
  val size: DimenModel,
  val strokeWidth: DimenModel,
)

/** A text button; [activityIndicatorStyle] draws its loading state. */
data class MarketButtonStyle(
  val labelStyle: MarketLabelStyle,
  val container: RectangleStyle,
  val minHeight: DimenModel,
  val horizontalPadding: DimenModel,
  val activityIndicatorStyle: MarketActivityIndicatorStyle,
)

/** An icon button. */
data class MarketIconButtonStyle(
  val container: RectangleStyle,
  val size: DimenModel,
  val iconSize: DimenModel,
)

/** The buttons a swipe row reveals. */
data class MarketSwipeActionsButtonStyle(
  val textButtonStyle: MarketButtonStyle,
  val iconButtonStyle: MarketIconButtonStyle,
)

/** The grip a reorderable row is dragged by. */
data class MarketDragHandleStyle(
  val color: MarketStateColors,
  val size: DimenModel,
)

/** A text field's box and text. */
data class MarketFieldStyle(
  val textStyle: MarketTextStyle,
  val textColor: MarketColor,
  val placeholderColor: MarketColor,
  val container: RectangleStyle,
  val borderColor: MarketStateColors,
  val padding: DimenModel,
)

/** A combobox: its field, and the tags shown in it. */
data class MarketComboboxStyle(
  val fieldStyle: MarketFieldStyle,
  val tagStyle: RectangleStyle,
)

/** A card's number, expiry, CVV and postal code fields. */
data class MarketCardFormStyle(
  val layout: CardForm.Layout,
  val fieldStyle: MarketFieldStyle,
)

/** A multi-line text field. */
data class MarketTextAreaStyle(
  val textFieldStyle: MarketTextFieldStyle,
  val lines: Int,
)

/** A single text field. */
data class MarketTextFieldStyle(val fieldStyle: MarketFieldStyle)

/** How rich text draws its lists and links. */
data class MarketRichTextStyle(
  val bulletIndent: DimenModel,
  val linkTextColor: MarketColor,
)

/** A rich text editor: its text area and its rich text. */
data class MarketRichTextAreaStyle(
  val richTextStyle: MarketRichTextStyle,
  val textAreaStyle: MarketTextAreaStyle,
)
