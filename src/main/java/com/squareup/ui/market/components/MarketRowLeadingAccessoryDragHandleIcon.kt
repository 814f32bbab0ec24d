/*
 * Supplies the leading drag handle's icon as a singleton that can be passed wherever a composable
 * function returning a Painter is expected.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.graphics.invoke
import com.squareup.ui.market.icons.MarketIcons

internal object MarketRowLeadingAccessoryDragHandleIcon : @Composable () -> Painter {
    @Composable
    override fun invoke(): Painter {
        // Vertical grip dots, the same icon the trailing drag handle returns.
        return MarketIcons.gripDotsVertical()
    }
}
