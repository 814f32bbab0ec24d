/*
 * Supplies the trailing tooltip accessory's icon as a singleton composable function returning a
 * Painter.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.graphics.invoke
import com.squareup.ui.market.icons.MarketIcons

internal object MarketRowTrailingAccessoryTooltipAccessoryIcon : @Composable () -> Painter {
    @Composable
    override fun invoke(): Painter {
        // The info icon from MarketIcons.
        return MarketIcons.info()
    }
}
