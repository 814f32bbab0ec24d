package com.squareup.container.marketoverlay

import com.squareup.workflow1.ui.Screen

/** A Marin sheet over the bottom of the body. */
interface MarinSheet<out M : Screen> : MarketOverlay<M>
