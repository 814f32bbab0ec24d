package com.squareup.ui.market.core.theme.styles

import com.squareup.ui.model.resources.DimenModel

/** A dialog anchored to a view, such as a coachmark. */
data class MarketAnchoredDialogStyle(
  val container: RectangleStyle,
  val padding: DimenModel,
  val textStyle: MarketLabelStyle,
)

/** A tooltip: a short text with optional links, pointing at a view. */
data class MarketTooltipStyle(
  val container: RectangleStyle,
  val padding: DimenModel,
  val textStyle: MarketLabelStyle,
  val linkStyle: MarketTextLinkStyle,
)

/** The frame around a dialog's content. */
data class MarketDialogScaffoldStyle(
  val container: RectangleStyle,
  val padding: DimenModel,
)

/** A dialog's header, body and loading indicator. */
data class MarketDialogContentStyle(
  val scaffoldStyle: MarketDialogScaffoldStyle,
  val headerStyle: MarketLabelStyle,
  val bodyStyle: MarketLabelStyle,
  val activityIndicatorStyle: MarketActivityIndicatorStyle,
)
