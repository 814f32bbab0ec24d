/*
 * Turns Market tokens into Compose values and draws Market icons. painter keeps one IconPainter
 * per icon across recompositions, and IconPainter fills whatever area it is given with the icon's
 * shape in its colour. Circles, squares and bars are drawn directly, while triangles and the
 * diamond are built as closed paths by polygon. chevronEnd reads the layout direction, so it can
 * only be read during composition.
 */
package com.squareup.ui.market.graphics

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.icons.MarketIcon
import com.squareup.ui.market.icons.MarketIcon.Shape
import com.squareup.ui.market.icons.MarketIcons

/** This token colour as Compose draws it. */
fun MarketColor.toComposeColor(): Color = Color(argb.toInt())

/** A painter that draws [icon]. */
@Composable
fun painter(icon: MarketIcon): Painter = remember(icon) { IconPainter(icon) }

/** A painter that draws this icon. */
@Composable
operator fun MarketIcon.invoke(): Painter = painter(this)

/** The chevron that points to the end of a line: right, or left in right-to-left layouts. */
val MarketIcons.chevronEnd: MarketIcon
  @Composable
  @ReadOnlyComposable
  get() = if (LocalLayoutDirection.current == LayoutDirection.Rtl) chevronLeft else chevronRight

private class IconPainter(private val icon: MarketIcon) : Painter() {
  /**
   * This 24 by 24 pixel size is what a layout uses when it gives the painter no size of its own.
   */
  override val intrinsicSize = Size(24f, 24f)

  override fun DrawScope.onDraw() {
    // The painter's area is read on each draw, so icons scale to whatever size they are laid out
    // at.
    val (w, h) = size.width to size.height
    when (icon.shape) {
      Shape.CIRCLE -> drawCircle(icon.color)
      // The square is inset by 15% on each side, so a 24 by 24 area gets a 16.8 square at 3.6,
      // 3.6.
      Shape.SQUARE -> drawRect(icon.color, Offset(w * 0.15f, h * 0.15f), Size(w * 0.7f, h * 0.7f))
      // The bar is a full-height strip 30% of the width, centred horizontally.
      Shape.BAR -> drawRect(icon.color, Offset(w * 0.35f, 0f), Size(w * 0.3f, h))
      else -> drawPath(polygon(icon.shape, w, h), icon.color)
    }
  }

  /**
   * Points use draw coordinates, where y grows downward, so TRIANGLE_UP has its apex at the top
   * middle.
   */
  private fun polygon(shape: Shape, w: Float, h: Float) = Path().apply {
    val points = when (shape) {
      Shape.TRIANGLE_UP -> listOf(w / 2 to 0f, w to h, 0f to h)
      Shape.TRIANGLE_DOWN -> listOf(0f to 0f, w to 0f, w / 2 to h)
      Shape.TRIANGLE_LEFT -> listOf(w to 0f, w to h, 0f to h / 2)
      Shape.TRIANGLE_RIGHT -> listOf(0f to 0f, w to h / 2, 0f to h)
      else -> listOf(w / 2 to 0f, w to h / 2, w / 2 to h, 0f to h / 2)
    }
    // The path starts at the first point and draws a line to each later point. close then joins
    // the last point back to the first.
    moveTo(points[0].first, points[0].second)
    points.drop(1).forEach { (x, y) -> lineTo(x, y) }
    close()
  }
}
