package com.squareup.ui.market.core.text.font

import com.squareup.ui.model.resources.DimenModel

/** The size of a Market text's glyphs. */
data class MarketFontSize(val size: DimenModel)
