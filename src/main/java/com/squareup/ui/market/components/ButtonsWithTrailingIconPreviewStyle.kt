/*
 * Exposes the default button style from the Market stylesheet of MarketContext, looked up again on
 * every read during composition.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketButtonStyle
import com.squareup.ui.market.theme.marketStylesheet

internal val ButtonsWithTrailingIconPreviewStyle: MarketButtonStyle
  @Composable get() = MarketContext
    .marketStylesheet()
    .buttonStyle()
