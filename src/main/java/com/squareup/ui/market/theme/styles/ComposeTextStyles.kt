package com.squareup.ui.market.theme.styles

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.squareup.ui.market.core.text.MarketTextStyle
import com.squareup.ui.market.dimension.toComposeSp

/** This Market text style as Compose draws it, in [color]. */
fun MarketTextStyle.toComposeTextStyle(color: Color): TextStyle = TextStyle(
  color = color,
  fontSize = textSize.size.toComposeSp(),
  lineHeight = lineHeight.lineHeight.toComposeSp(),
  fontWeight = FontWeight(fontWeight),
)
