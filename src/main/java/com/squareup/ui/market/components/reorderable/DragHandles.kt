package com.squareup.ui.market.components.reorderable

import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.styles.MarketDragHandleStyle
import com.squareup.ui.model.resources.mdp

/** The grip of a reorderable row: secondary text colour, darker while dragged. */
fun dragHandleStyle(stylesheet: MarketStylesheet) = MarketDragHandleStyle(
  color = MarketStateColors(
    normal = MarketColor(stylesheet.colorTokens.coreText20Color),
    pressed = MarketColor(stylesheet.colorTokens.coreText10Color),
  ),
  size = 24.mdp,
)
