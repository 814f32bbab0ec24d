package com.squareup.ui.market.core.theme.styles

import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.text.MarketTextAlignment
import com.squareup.ui.market.core.text.MarketTextStyle
import com.squareup.ui.model.resources.DimenModel
import com.squareup.ui.model.resources.FourDimenModel

/** The Market text roles a stylesheet has a [MarketLabelStyle] for. */
enum class MarketLabelType { HEADING_10, HEADING_20, PARAGRAPH_30, MEDIUM_30 }

/** A text and its colour in each state. */
data class MarketLabelStyle(
  val textStyle: MarketTextStyle,
  val textColor: MarketStateColors,
)

/** A tappable text link. */
data class MarketTextLinkStyle(
  val color: MarketStateColors,
  val textStyle: MarketTextStyle,
  val textAlignment: MarketTextAlignment = MarketTextAlignment.Start,
  val textLineLimit: DimenModel? = null,
  val padding: FourDimenModel? = null,
)

/** A section header that stays at the top of a scrolling list while its section shows. */
data class MarketStickySectionHeaderStyle(
  val textStyle: MarketLabelStyle,
  val backgroundColor: MarketColor,
  val padding: FourDimenModel,
  val minHeight: DimenModel,
  val separatorColor: MarketColor,
  val separatorHeight: DimenModel,
  val horizontalSpacing: DimenModel,
  val actionLinkStyle: MarketTextLinkStyle,
)
