/*
 * Draws Market buttons, a spinning loading arc and a heading, taking sizes, colors and corner
 * radii from a style or from the stylesheet read through MarketContext. Style values are turned
 * into Compose dp and colors while composing, so a new style takes effect on the next
 * recomposition. Clicks go straight to the caller's lambdas. None of these composables keeps state
 * of its own except the loading arc's running animation.
 */
package com.squareup.ui.market.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketActivityIndicatorStyle
import com.squareup.ui.market.core.theme.styles.MarketButtonStyle
import com.squareup.ui.market.core.theme.styles.MarketIconButtonStyle
import com.squareup.ui.market.core.theme.styles.MarketLabelType
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.graphics.toComposeColor
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.market.theme.marketStylesheet

/** Whether a component is waiting for something to load. */
sealed interface LoadingState {
  /**
   * As a data object, Loading has a single instance and a readable toString.
   */
  data object Loading : LoadingState
}

/** A button with a text [label]. */
@Composable
fun MarketButton(
  label: TextValue,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  style: MarketButtonStyle = MarketContext.marketStylesheet().buttonStyle(),
) {
  // Modifier order matters here: background and clickable come before padding, so the colored
  // rounded box and the tap target both cover the padding, and only the label is inset.
  // defaultMinSize lets a tall label make the button taller than minHeight.
  Box(
    modifier
      .defaultMinSize(minHeight = style.minHeight.toComposeDp())
      .background(
        style.container.background.normal.toComposeColor(),
        RoundedCornerShape(style.container.cornerRadius.toComposeDp()),
      )
      .clickable(onClick = onClick)
      .padding(horizontal = style.horizontalPadding.toComposeDp()),
    contentAlignment = Alignment.Center,
  ) {
    MarketText(label, style.labelStyle)
  }
}

/** A round button showing the icon [painter] gives. */
@Composable
fun MarketIconButton(
  onClick: () -> Unit,
  contentDescription: String,
  modifier: Modifier = Modifier,
  style: MarketIconButtonStyle = MarketContext.marketStylesheet().iconButtonStyle(),
  painter: @Composable () -> Painter,
) {
  Box(
    modifier
      .size(style.size.toComposeDp())
      .background(
        style.container.background.normal.toComposeColor(),
        RoundedCornerShape(style.container.cornerRadius.toComposeDp()),
      )
      .clickable(onClick = onClick)
      .semantics { this.contentDescription = contentDescription },
    contentAlignment = Alignment.Center,
  ) {
    // The image has no description of its own because the Box's semantics already give the button
    // its contentDescription, so a screen reader announces it once.
    Image(painter(), contentDescription = null, modifier = Modifier.size(style.iconSize.toComposeDp()))
  }
}

/** A spinning arc, shown while something loads. */
@Composable
fun LoadingIndicator(
  model: MarketActivityIndicatorStyle,
  modifier: Modifier = Modifier,
) {
  // One turn takes 1000 ms at constant speed and then restarts from 0, so the start angle is 0,
  // 90, 180 and 270 degrees at 0, 250, 500 and 750 ms.
  val angle = rememberInfiniteTransition().animateFloat(
    initialValue = 0f,
    targetValue = 360f,
    animationSpec = infiniteRepeatable(tween(1000, easing = LinearEasing), RepeatMode.Restart),
  )
  val color = model.color.toComposeColor()
  Canvas(modifier.size(model.size.toComposeDp())) {
    // The arc sweeps 270 of 360 degrees, which leaves a 90-degree gap that turns with angle. The
    // stroke width is converted here because toPx needs the DrawScope's density.
    drawArc(
      color = color,
      startAngle = angle.value,
      sweepAngle = 270f,
      useCenter = false,
      style = Stroke(width = model.strokeWidth.toComposeDp().toPx()),
    )
  }
}

/** A page or section title. */
@Composable
fun MarketHeader(title: String) {
  // fillMaxWidth comes before padding, so the title's box spans the full width while the spacing
  // token insets the text on every side.
  MarketText(
    title,
    labelStyle(MarketLabelType.HEADING_20),
    Modifier.fillMaxWidth().padding(MarketContext.marketStylesheet().dimenTokens.coreMetricsSpacing200.dp),
  )
}
