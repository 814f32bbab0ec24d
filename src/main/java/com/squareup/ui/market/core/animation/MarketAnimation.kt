package com.squareup.ui.market.core.animation

/**
 * A timed transition: a cubic Bézier [easing] (x1, y1, x2, y2) over [durationMs].
 */
data class MarketAnimation(
  val easing: List<Float>,
  val durationMs: Int,
)

/**
 * The four control points of an easing token written as `cubic-bezier(x1, y1, x2, y2)`.
 */
fun String.getBezierPoints(): List<Float> {
  val points = substringAfter('(').substringBefore(')').split(',').map { it.trim().toFloat() }
  require(points.size == 4) { "Not a cubic-bezier easing: $this" }
  return points
}
