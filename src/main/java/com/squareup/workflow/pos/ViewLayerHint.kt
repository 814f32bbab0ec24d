package com.squareup.workflow.pos

/** Tells the container how to show the layer rendering class it annotates. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ViewLayerHint(
  val useMarketDesign: Boolean = false,
  val marketModalStyle: MarketModalStyle = MarketModalStyle.DIALOG_MODAL,
)
