/*
 * Builds the sticky section header style by reusing two styles the stylesheet already holds, the
 * heading 10 label style and the small normal text link style, and overriding their size, line
 * height, color and padding with sticky-header and inline-section-header tokens. The color and
 * dimension token tables are read once and shared by both derived styles. The stylesheet's text
 * style and text link style tables must be filled before this runs, because both lookups are
 * force-cast.
 */
package com.squareup.ui.market.core.theme.mappings

import com.squareup.ui.market.core.components.defaults.StickySectionHeaderDefaults
import com.squareup.ui.market.core.components.properties.TextLink
import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.graphics.disabled
import com.squareup.ui.market.core.graphics.hovered
import com.squareup.ui.market.core.graphics.normal
import com.squareup.ui.market.core.graphics.pressed
import com.squareup.ui.market.core.graphics.withAlpha
import com.squareup.ui.market.core.text.MarketLineHeight
import com.squareup.ui.market.core.text.MarketTextAlignment
import com.squareup.ui.market.core.text.font.MarketFontSize
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.TextLinkStyleInputs
import com.squareup.ui.market.core.theme.styles.MarketLabelStyle
import com.squareup.ui.market.core.theme.styles.MarketLabelType
import com.squareup.ui.market.core.theme.styles.MarketStickySectionHeaderStyle
import com.squareup.ui.market.core.theme.styles.MarketTextLinkStyle
import com.squareup.ui.model.resources.FourDimenModel
import com.squareup.ui.model.resources.mdp
import com.squareup.ui.model.resources.msp

/**
 * Maps [MarketStickySectionHeaderStyle] from the stylesheet
 */
fun mapStickySectionHeaderStyle(stylesheet: MarketStylesheet): MarketStickySectionHeaderStyle {
  val colorTokens = stylesheet.colorTokens
  // Base for the action link; the cast throws if the small, normal entry is missing or holds
  // another type, so that entry must already exist.
  val textLinkHeading10Style =
    stylesheet.textLinkStyles[
      TextLinkStyleInputs(
        size = TextLink.Size.SMALL,
        variant = TextLink.Variant.NORMAL,
      ),
    ] as MarketTextLinkStyle
  val dimenTokens = stylesheet.dimenTokens
  // Converted once because the same value pads both the top and the bottom of the action link.
  val textLinkVerticalPadding =
    dimenTokens.inlineSectionHeader10TextLinkVerticalPadding.mdp
  // Single base color; every interaction state of the action link below is derived from it by
  // changing only its alpha.
  val textLinkHeading10ColorText =
    MarketColor(
      colorTokens.inlineSectionHeaderTextLinkColor,
    )

  // Same precondition as the text link lookup: the cast throws if the heading 10 entry is missing
  // or is not a label style.
  val heading10TextStyle = stylesheet.textStyles[MarketLabelType.HEADING_10] as MarketLabelStyle

  // Only the fields passed to each copy change, and every other field comes from the heading 10
  // label style or the text link style; the action link ends up end-aligned, with padding only on
  // its top and bottom.
  return MarketStickySectionHeaderStyle(
    textStyle =
      heading10TextStyle.copy(
        textStyle = heading10TextStyle.textStyle.copy(
          textSize = MarketFontSize(dimenTokens.stickySectionHeaderTextSize.msp),
          lineHeight = MarketLineHeight(lineHeight = dimenTokens.stickySectionHeaderTextLeading.msp),
        ),
        textColor = MarketStateColors(MarketColor(colorTokens.stickySectionHeaderTextColor)),
      ),
    backgroundColor = MarketColor(colorTokens.stickySectionHeaderBackgroundColor),
    padding = FourDimenModel.relative(
      top = dimenTokens.stickySectionHeaderVerticalPadding.mdp,
      bottom = dimenTokens.stickySectionHeaderVerticalPadding.mdp,
    ),
    minHeight = StickySectionHeaderDefaults.minHeight,
    separatorColor = MarketColor(
      colorTokens.stickySectionHeaderSeparatorColor,
    ),

    separatorHeight = dimenTokens.stickySectionHeaderSeparatorHeight.mdp,
    horizontalSpacing = dimenTokens.stickySectionHeaderHorizontalSpacing.mdp,
    actionLinkStyle =
      textLinkHeading10Style
        .copy(
          color =
            MarketStateColors {
              // Each state keeps the same base color and applies its own opacity token, so the
              // link shows one hue dimmed differently when normal, disabled, pressed or hovered.
              normal(textLinkHeading10ColorText.withAlpha(colorTokens.stickySectionHeaderTextLinkNormalStateOpacity))
              disabled(textLinkHeading10ColorText.withAlpha(colorTokens.stickySectionHeaderTextLinkDisabledStateOpacity))
              pressed(textLinkHeading10ColorText.withAlpha(colorTokens.stickySectionHeaderTextLinkPressedStateOpacity))
              hovered(textLinkHeading10ColorText.withAlpha(colorTokens.stickySectionHeaderTextLinkHoverStateOpacity))
            },
          textStyle =
            textLinkHeading10Style.textStyle.copy(
              textSize =
                MarketFontSize(
                  dimenTokens.inlineSectionHeader10TextLinkTextSize.msp,
                ),
              lineHeight =
                MarketLineHeight(
                  lineHeight =
                    dimenTokens.inlineSectionHeader10TextLinkTextLeading.msp,
                ),
            ),
          textAlignment = MarketTextAlignment.End,
          textLineLimit = 0.mdp,
          padding =
            FourDimenModel.relative(
              top = textLinkVerticalPadding,
              bottom = textLinkVerticalPadding,
            ),
        ),
  )
}
