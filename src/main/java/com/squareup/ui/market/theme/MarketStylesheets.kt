package com.squareup.ui.market.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.MarketStylesheet

/** The stylesheet of the current composition. */
@Composable
@ReadOnlyComposable
fun MarketContext.Companion.marketStylesheet(): MarketStylesheet = LocalMarketStylesheet.current
