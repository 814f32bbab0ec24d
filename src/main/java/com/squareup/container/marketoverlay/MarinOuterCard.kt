package com.squareup.container.marketoverlay

import com.squareup.workflow1.ui.Screen

/** A Marin card, shown over the whole body. */
interface MarinOuterCard<out M : Screen> : MarketOverlay<M>
