/*
 * Supplies the trailing drill-content icon as a singleton that can be passed wherever a composable
 * function returning a Painter is expected.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.graphics.chevronEnd
import com.squareup.ui.market.graphics.invoke
import com.squareup.ui.market.icons.MarketIcons

internal object MarketRowTrailingAccessoryDrillContentIcon : @Composable () -> Painter {
    @Composable
    override fun invoke(): Painter {
        // An end-pointing chevron, reached through the imported chevronEnd member.
        return MarketIcons.chevronEnd()
    }
}
