/*
 * Supplies the trailing drag handle's style as a singleton composable function, so callers get a
 * MarketDragHandleStyle without reaching into the stylesheet themselves.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.market.components.reorderable.dragHandleStyle
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketDragHandleStyle
import com.squareup.ui.market.theme.marketStylesheet

internal object MarketRowTrailingAccessoryDragHandleStyle : @Composable () -> MarketDragHandleStyle {
    @Composable
    override fun invoke(): MarketDragHandleStyle {
        // Built fresh on each call from the current Market stylesheet, with the same logic the
        // leading handle's style uses.
        return dragHandleStyle(MarketContext.marketStylesheet())
    }
}
