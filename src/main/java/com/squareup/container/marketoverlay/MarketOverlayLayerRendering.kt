/*
 * Maps each kind of MarketOverlay to its own data-class subclass of a sealed layer rendering type,
 * so code that handles layers can branch exhaustively on the subclass. The deprecated
 * asLayerRendering extension does the mapping with one type check per overlay kind, and each
 * subclass simply holds the overlay of the one type it accepts.
 */
package com.squareup.container.marketoverlay

import com.squareup.workflow1.ui.Screen

/** Wraps this [MarketOverlay] in the matching [MarketOverlayLayerRendering] subclass. */
@Deprecated("Use marketStack() instead")
public fun <M : Screen> MarketOverlay<out M>.asLayerRendering(): MarketOverlayLayerRendering<M> {
  // Branches are tried from top to bottom and the first match wins, so an overlay that implements
  // more than one of these types gets the subclass of the earliest matching branch. An overlay
  // that matches none of the eleven types throws IllegalArgumentException, and the message names
  // that overlay.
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

/** A [MarketOverlay] as a layer of the root rendering: one subclass for each kind of overlay. */
public sealed class MarketOverlayLayerRendering<M : Screen> {
  /** The overlay this layer shows. */
  public abstract val overlay: MarketOverlay<M>

  /**
   * Each subclass narrows overlay to one concrete overlay type. Because they are data classes, two
   * layers compare equal when their overlays compare equal.
   */
  public data class BladeLayerRendering<M : Screen>(override val overlay: ViewBasedBladeOverlay<M>) :
    MarketOverlayLayerRendering<M>()

  public data class ComposeBladeLayerRendering<M : Screen>(override val overlay: ComposeBasedBladeOverlay<M>) :
    MarketOverlayLayerRendering<M>()

  public data class ComposeSheetLayerRendering<M : Screen>(override val overlay: ComposeBasedSheetModal<M>) :
    MarketOverlayLayerRendering<M>()

  public data class PopoverLayerRendering<M : Screen>(override val overlay: Popover<M>) :
    MarketOverlayLayerRendering<M>()

  public data class SheetLayerRendering<M : Screen>(override val overlay: ViewBasedSheetModal<M>) :
    MarketOverlayLayerRendering<M>()

  public data class DialogLayerRendering<M : Screen>(override val overlay: DialogModal<M>) :
    MarketOverlayLayerRendering<M>()

  public data class FullLayerRendering<M : Screen>(override val overlay: FullModal<M>) :
    MarketOverlayLayerRendering<M>()

  /**
   * MarinCard maps to the inner subclass, while MarinOuterCard has a separate outer subclass just
   * below.
   */
  public data class MarinInnerLayerRendering<M : Screen>(override val overlay: MarinCard<M>) :
    MarketOverlayLayerRendering<M>()

  public data class MarinOuterLayerRendering<M : Screen>(override val overlay: MarinOuterCard<M>) :
    MarketOverlayLayerRendering<M>()

  public data class MarinSheetLayerRendering<M : Screen>(override val overlay: MarinSheet<M>) :
    MarketOverlayLayerRendering<M>()

  public data class PartialLayerRendering<M : Screen>(override val overlay: PartialModal<M>) :
    MarketOverlayLayerRendering<M>()
}
