package com.squareup.container.marketoverlay

import com.squareup.workflow1.ui.Screen

/** A Market sheet over the bottom of the body whose content is composed. */
interface ComposeBasedSheetModal<out M : Screen> : MarketOverlay<M>
