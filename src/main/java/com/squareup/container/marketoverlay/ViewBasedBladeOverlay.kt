package com.squareup.container.marketoverlay

import com.squareup.workflow1.ui.Screen

/** A Market blade, a panel along the side of the body, whose content is a View. */
interface ViewBasedBladeOverlay<out M : Screen> : MarketOverlay<M>
