/*
 * Turns a stylesheet's colour, dimension and text tokens into the style objects the components
 * draw with. Each function builds a new style on every call and stores nothing. Several styles are
 * built from others: swipe actions reuse the button and icon button styles, and the combobox and
 * rich text area both wrap fieldStyle, so a change to fieldStyle reaches all three. Lengths are
 * given in mdp, either from dimension tokens or as fixed numbers.
 */
package com.squareup.ui.market.components

import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.graphics.withAlpha
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.TextLinkStyleInputs
import com.squareup.ui.market.core.components.properties.TextLink
import com.squareup.ui.market.core.theme.styles.MarketAnchoredDialogStyle
import com.squareup.ui.market.core.theme.styles.MarketButtonStyle
import com.squareup.ui.market.core.theme.styles.MarketComboboxStyle
import com.squareup.ui.market.core.theme.styles.MarketFieldStyle
import com.squareup.ui.market.core.theme.styles.MarketIconButtonStyle
import com.squareup.ui.market.core.theme.styles.MarketLabelStyle
import com.squareup.ui.market.core.theme.styles.MarketLabelType
import com.squareup.ui.market.core.theme.styles.MarketRichTextAreaStyle
import com.squareup.ui.market.core.theme.styles.MarketRichTextStyle
import com.squareup.ui.market.core.theme.styles.MarketSwipeActionsButtonStyle
import com.squareup.ui.market.core.theme.styles.MarketTextAreaStyle
import com.squareup.ui.market.core.theme.styles.MarketTextFieldStyle
import com.squareup.ui.market.core.theme.styles.MarketTooltipStyle
import com.squareup.ui.market.core.theme.styles.RectangleStyle
import com.squareup.ui.model.resources.mdp

// The styles of Market's components, built from a stylesheet's tokens.

/** A primary button: white text on the emphasis colour. */
fun MarketStylesheet.buttonStyle(): MarketButtonStyle {
  // The disabled and pressed colours both come from this one fill by alpha, 0.3 for disabled and
  // 0.8 for pressed. Changing the emphasis token therefore moves all three states together.
  val fill = MarketColor(colorTokens.coreEmphasisFillColor)
  return MarketButtonStyle(
    labelStyle = MarketLabelStyle(
      textStyle = textStyles.getValue(MarketLabelType.MEDIUM_30).textStyle,
      textColor = MarketStateColors(MarketColor(colorTokens.coreSurface20Color)),
    ),
    container = RectangleStyle(
      MarketStateColors(normal = fill, disabled = fill.withAlpha(0.3f), pressed = fill.withAlpha(0.8f)),
      dimenTokens.coreRadius10.mdp,
    ),
    minHeight = 48.mdp,
    horizontalPadding = dimenTokens.coreMetricsSpacing200.mdp,
    activityIndicatorStyle = activityIndicator(colorTokens.coreSurface20Color),
  )
}

/**
 * The corner radius of 24 is half the size of 48, so a rounded container of that size is drawn as
 * a circle around the 24 icon.
 */
internal fun MarketStylesheet.iconButtonStyle() = MarketIconButtonStyle(
  container = RectangleStyle(MarketStateColors(MarketColor(colorTokens.coreFill40Color)), 24.mdp),
  size = 48.mdp,
  iconSize = 24.mdp,
)

/**
 * Both parts are rebuilt from buttonStyle and iconButtonStyle on each call, so this style follows
 * any change to those two.
 */
internal fun MarketStylesheet.swipeActionsButtonStyle() =
  MarketSwipeActionsButtonStyle(buttonStyle(), iconButtonStyle())

/**
 * MarketField reads this style. It uses borderColor.pressed as the border while focused and normal
 * otherwise. It dims textColor to 30% alpha when disabled. It applies padding on all four sides
 * inside the border.
 */
internal fun MarketStylesheet.fieldStyle() = MarketFieldStyle(
  textStyle = textStyles.getValue(MarketLabelType.PARAGRAPH_30).textStyle,
  textColor = MarketColor(colorTokens.coreText10Color),
  placeholderColor = MarketColor(colorTokens.coreText20Color),
  container = RectangleStyle(MarketStateColors(MarketColor(colorTokens.coreSurface20Color)), dimenTokens.coreRadius10.mdp),
  borderColor = MarketStateColors(
    normal = MarketColor(colorTokens.coreDivider20Color),
    pressed = MarketColor(colorTokens.coreEmphasisFillColor),
  ),
  padding = dimenTokens.coreMetricsSpacing200.mdp,
)

/**
 * The tag corner radius is fixed at 4 rather than taken from a dimension token, while the field
 * part is the same style that MarketField uses.
 */
internal fun MarketStylesheet.comboboxStyle() = MarketComboboxStyle(
  fieldStyle = fieldStyle(),
  tagStyle = RectangleStyle(MarketStateColors(MarketColor(colorTokens.coreFill40Color)), 4.mdp),
)

/** A coachmark: a dark bubble with light text. */
fun MarketStylesheet.coachmarkDialogStyle() = MarketAnchoredDialogStyle(
  container = RectangleStyle(MarketStateColors(MarketColor(0xFF1A1A1A)), dimenTokens.modalPopoverBorderRadius.mdp),
  padding = dimenTokens.coreMetricsSpacing200.mdp,
  textStyle = MarketLabelStyle(
    textStyles.getValue(MarketLabelType.PARAGRAPH_30).textStyle,
    MarketStateColors(MarketColor(colorTokens.coreSurface20Color)),
  ),
)

/** A tooltip: a light bubble with a shadow-coloured border and a link style. */
fun MarketStylesheet.tooltipStyle() = MarketTooltipStyle(
  container = RectangleStyle(MarketStateColors(MarketColor(colorTokens.modalPopoverBackgroundColor)), dimenTokens.coreRadius10.mdp),
  padding = dimenTokens.coreMetricsSpacing100.mdp,
  textStyle = textStyles.getValue(MarketLabelType.PARAGRAPH_30),
  linkStyle = textLinkStyles.getValue(TextLinkStyleInputs(TextLink.Size.SMALL, TextLink.Variant.NORMAL)),
)

/** A rich text editor five lines tall. */
fun MarketStylesheet.richTextAreaStyle() = MarketRichTextAreaStyle(
  richTextStyle = MarketRichTextStyle(
    bulletIndent = 16.mdp,
    linkTextColor = MarketColor(colorTokens.coreEmphasisTextColor),
  ),
  textAreaStyle = MarketTextAreaStyle(MarketTextFieldStyle(fieldStyle()), lines = 5),
)
