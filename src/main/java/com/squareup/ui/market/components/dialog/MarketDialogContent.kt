/*
 * Draws a dialog's content as one centred column on a rounded, filled background. Every colour,
 * radius, padding and text style comes from the dialog content style, which defaults to the
 * current stylesheet's. The header is always shown; the body and the spinner appear only when they
 * are given.
 */
package com.squareup.ui.market.components.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.squareup.ui.market.components.LoadingIndicator
import com.squareup.ui.market.components.LoadingState
import com.squareup.ui.market.components.MarketText
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketDialogContentStyle
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.graphics.toComposeColor
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.market.theme.marketStylesheet

/** A dialog's [header], optional [body], and a spinner while [loadingState] is loading. */
@Composable
fun MarketDialogContent(
  header: TextValue,
  body: TextValue? = null,
  loadingState: LoadingState? = null,
  style: MarketDialogContentStyle = MarketContext.marketStylesheet().dialogContentStyle,
) {
  // The scaffold part of the style alone supplies the container's fill, corner radius and inner
  // padding.
  val scaffold = style.scaffoldStyle
  // The background comes before the padding, so the fill and rounded corners cover the padded area
  // while the children sit inset. Children are 12 dp apart whatever the style says.
  Column(
    Modifier
      .fillMaxWidth()
      .background(
        scaffold.container.background.normal.toComposeColor(),
        RoundedCornerShape(scaffold.container.cornerRadius.toComposeDp()),
      )
      .padding(scaffold.padding.toComposeDp()),
    verticalArrangement = Arrangement.spacedBy(12.dp),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    MarketText(header, style.headerStyle)
    // A null body draws nothing, so there is no gap left for it.
    body?.let { MarketText(it, style.bodyStyle) }
    // Only equality with LoadingState.Loading shows the spinner; a null or any other loading state
    // shows none.
    if (loadingState == LoadingState.Loading) LoadingIndicator(style.activityIndicatorStyle)
  }
}
