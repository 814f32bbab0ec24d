package com.squareup.ui.market.core.graphics

/**
 * The colours a control takes in each of its interaction states.
 */
data class MarketStateColors(
  val normal: MarketColor,
  val disabled: MarketColor = normal,
  val pressed: MarketColor = normal,
  val hovered: MarketColor = normal,
) {
  /** Collects state colours; a state left unset takes the normal colour. */
  class Builder internal constructor() {
    internal var normal: MarketColor? = null
    internal var disabled: MarketColor? = null
    internal var pressed: MarketColor? = null
    internal var hovered: MarketColor? = null
  }
}

/** Builds state colours; [build] must set at least the normal colour. */
fun MarketStateColors(build: MarketStateColors.Builder.() -> Unit): MarketStateColors {
  val builder = MarketStateColors.Builder().apply(build)
  val normal = checkNotNull(builder.normal) { "A normal colour is required." }
  return MarketStateColors(
    normal = normal,
    disabled = builder.disabled ?: normal,
    pressed = builder.pressed ?: normal,
    hovered = builder.hovered ?: normal,
  )
}

fun MarketStateColors.Builder.normal(color: MarketColor) {
  normal = color
}

fun MarketStateColors.Builder.disabled(color: MarketColor) {
  disabled = color
}

fun MarketStateColors.Builder.pressed(color: MarketColor) {
  pressed = color
}

fun MarketStateColors.Builder.hovered(color: MarketColor) {
  hovered = color
}
