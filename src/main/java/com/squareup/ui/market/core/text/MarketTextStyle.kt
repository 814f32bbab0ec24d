package com.squareup.ui.market.core.text

import com.squareup.ui.market.core.text.font.MarketFontSize

/**
 * Size, leading and weight of a Market text.
 */
data class MarketTextStyle(
  val textSize: MarketFontSize,
  val lineHeight: MarketLineHeight,
  val fontWeight: Int = 400,
)

/** The distance between baselines of a text's lines. */
data class MarketLineHeight(val lineHeight: com.squareup.ui.model.resources.DimenModel)

/** Where a text sits in its box, by reading direction. */
enum class MarketTextAlignment { Start, Center, End }
