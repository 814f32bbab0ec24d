/*
 * Builds Market's default theme from three token sets passed to the constructor. Every style here
 * is computed from those tokens once, when the stylesheet is created. Label styles are built by
 * label() on top of text(). The dialog content style reuses two of those label styles plus a
 * spinner style, and text link styles are looked up by size and variant. To change a token, create
 * a new stylesheet (copy works too), which recomputes the derived styles.
 */
package com.squareup.ui.market.core.theme

import com.squareup.ui.market.core.components.properties.TextLink
import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.graphics.withAlpha
import com.squareup.ui.market.core.text.MarketLineHeight
import com.squareup.ui.market.core.text.MarketTextStyle
import com.squareup.ui.market.core.text.font.MarketFontSize
import com.squareup.ui.market.core.theme.styles.MarketActivityIndicatorStyle
import com.squareup.ui.market.core.theme.styles.MarketDialogContentStyle
import com.squareup.ui.market.core.theme.styles.MarketDialogScaffoldStyle
import com.squareup.ui.market.core.theme.styles.MarketLabelStyle
import com.squareup.ui.market.core.theme.styles.MarketLabelType
import com.squareup.ui.market.core.theme.styles.MarketTextLinkStyle
import com.squareup.ui.market.core.theme.styles.RectangleStyle
import com.squareup.ui.model.resources.mdp
import com.squareup.ui.model.resources.msp

/**
 * Market's theme: its design tokens, and the text styles built from them that every component
 * draws with.
 */
data class MarketStylesheet(
  val colorTokens: MarketColorTokens = MarketColorTokens(),
  val dimenTokens: MarketDimenTokens = MarketDimenTokens(),
  val animationTokens: MarketAnimationTokens = MarketAnimationTokens(),
) {
  /**
   * For example, MEDIUM_30 is size 14 on leading 22 at weight 500. Only these four types have
   * entries, so getValue on any other type throws.
   */
  val textStyles: Map<MarketLabelType, MarketLabelStyle> = mapOf(
    MarketLabelType.HEADING_10 to label(14, 22, 600),
    MarketLabelType.HEADING_20 to label(19, 26, 700),
    MarketLabelType.PARAGRAPH_30 to label(14, 22, 400),
    MarketLabelType.MEDIUM_30 to label(14, 22, 500),
  )

  /**
   * Only the small, normal link has an entry; other size and variant pairs are absent from the
   * map.
   */
  val textLinkStyles: Map<TextLinkStyleInputs, MarketTextLinkStyle> = mapOf(
    TextLinkStyleInputs(TextLink.Size.SMALL, TextLink.Variant.NORMAL) to MarketTextLinkStyle(
      color = MarketStateColors(MarketColor(colorTokens.coreEmphasisTextColor)),
      textStyle = text(14, 22, 500),
    ),
  )

  /**
   * This must stay below textStyles, because property initializers run in declaration order and
   * this reads that map. Moving it above would fail at construction.
   */
  val dialogContentStyle = MarketDialogContentStyle(
    scaffoldStyle = MarketDialogScaffoldStyle(
      container = RectangleStyle(
        MarketStateColors(MarketColor(colorTokens.coreSurface20Color)),
        dimenTokens.modalPopoverBorderRadius.mdp,
      ),
      padding = dimenTokens.coreMetricsSpacing200.mdp,
    ),
    headerStyle = textStyles.getValue(MarketLabelType.HEADING_20),
    bodyStyle = textStyles.getValue(MarketLabelType.PARAGRAPH_30),
    activityIndicatorStyle = activityIndicator(colorTokens.coreEmphasisFillColor),
  )

  /** A spinner in [color] sized for buttons and dialogs. */
  fun activityIndicator(color: Long) = MarketActivityIndicatorStyle(
    color = MarketColor(color),
    size = 24.mdp,
    strokeWidth = 3.mdp,
  )

  /**
   * Size and leading become msp dimensions; the weight is passed straight through.
   */
  private fun text(size: Int, leading: Int, weight: Int) =
    MarketTextStyle(MarketFontSize(size.msp), MarketLineHeight(leading.msp), weight)

  /**
   * Disabled keeps the normal colour's RGB and scales its alpha by 0.3. For example, alpha 0xE5
   * (229) becomes 68, giving 0x44000000. Pressed and hovered take the normal colour.
   */
  private fun label(size: Int, leading: Int, weight: Int) = MarketLabelStyle(
    textStyle = text(size, leading, weight),
    textColor = MarketStateColors(
      normal = MarketColor(colorTokens.coreText10Color),
      disabled = MarketColor(colorTokens.coreText10Color).withAlpha(0.3f),
    ),
  )
}

/** The key of a text link style in [MarketStylesheet.textLinkStyles]. */
data class TextLinkStyleInputs(
  val size: TextLink.Size,
  val variant: TextLink.Variant,
)
