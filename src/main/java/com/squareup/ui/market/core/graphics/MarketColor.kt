package com.squareup.ui.market.core.graphics

/**
 * A colour of Market's design tokens, as 0xAARRGGBB.
 */
data class MarketColor(val argb: Long)

/** This colour with its alpha scaled by [opacity] (0 to 1). */
fun MarketColor.withAlpha(opacity: Float): MarketColor {
  val alpha = ((argb ushr 24 and 0xFF) * opacity.coerceIn(0f, 1f)).toLong()
  return MarketColor(alpha shl 24 or (argb and 0xFFFFFF))
}
