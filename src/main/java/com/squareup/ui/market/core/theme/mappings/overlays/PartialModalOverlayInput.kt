package com.squareup.ui.market.core.theme.mappings.overlays

/**
 * Layout toggles which affect the partial overlay layout style.
 */
public data class PartialModalOverlayInput(
  val forceFullHeight: Boolean = false,
)
