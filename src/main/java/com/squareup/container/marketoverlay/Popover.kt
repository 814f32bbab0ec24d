package com.squareup.container.marketoverlay

import com.squareup.workflow1.ui.Screen

/** A Market popover, shown beside the control that opened it. */
interface Popover<out M : Screen> : MarketOverlay<M>
