package com.squareup.container.marketoverlay

import com.squareup.workflow1.ui.Screen

/** A Marin card, shown inside the body's frame. */
interface MarinCard<out M : Screen> : MarketOverlay<M>
