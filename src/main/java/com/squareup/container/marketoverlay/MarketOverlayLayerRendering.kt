package com.squareup.container.marketoverlay

import com.squareup.workflow1.ui.Screen

/** Wraps this [MarketOverlay] in the matching [MarketOverlayLayerRendering] subclass. */
@Deprecated("Use marketStack() instead")
public fun <M : Screen> MarketOverlay<out M>.asLayerRendering(): MarketOverlayLayerRendering<M> {
  // The first matching branch wins, which matters only if an overlay matches more than one type.
  // Any type not listed throws IllegalArgumentException, so a new MarketOverlay subtype needs its
  // own branch here.
  return when (this) {
    is ViewBasedBladeOverlay -> MarketOverlayLayerRendering.BladeLayerRendering(this)
    is ComposeBasedBladeOverlay -> MarketOverlayLayerRendering.ComposeBladeLayerRendering(this)
    is ComposeBasedSheetModal<M> -> MarketOverlayLayerRendering.ComposeSheetLayerRendering(this)
    is Popover -> MarketOverlayLayerRendering.PopoverLayerRendering(this)
    is ViewBasedSheetModal -> MarketOverlayLayerRendering.SheetLayerRendering(this)
    is DialogModal<M> -> MarketOverlayLayerRendering.DialogLayerRendering(this)
    is FullModal<M> -> MarketOverlayLayerRendering.FullLayerRendering(this)
    is MarinCard -> MarketOverlayLayerRendering.MarinInnerLayerRendering(this)
    is MarinOuterCard -> MarketOverlayLayerRendering.MarinOuterLayerRendering(this)
    is MarinSheet -> MarketOverlayLayerRendering.MarinSheetLayerRendering(this)
    is PartialModal<M> -> MarketOverlayLayerRendering.PartialLayerRendering(this)
    else ->
      throw IllegalArgumentException(
        "Must be able to map $this to a unique subclass of " +
          "${MarketOverlayLayerRendering::class.simpleName}. Yes, this is embarrassing."
      )
  }
}
