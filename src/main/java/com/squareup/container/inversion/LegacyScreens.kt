package com.squareup.container.inversion

import com.squareup.container.PosLayering
import com.squareup.workflow.pos.legacy.LayerRendering

/** A layered rendering: the screen of each layer that shows, by layer. */
typealias LegacyScreens = Map<PosLayering, LayerRendering>

/**
 * These layers as one screen: the lowest layer as the body, each layer above it as a dialog over
 * the ones below.
 */
fun LegacyScreens.toScreen(): BodyAndLegacyDialogsScreen<LayerRendering, LayerRendering> {
  val layers = entries.sortedBy { it.key }.map { it.value }
  require(layers.isNotEmpty()) { "No layer to show" }
  return BodyAndLegacyDialogsScreen(layers.first(), layers.drop(1))
}
