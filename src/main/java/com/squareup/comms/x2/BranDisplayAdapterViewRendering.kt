package com.squareup.comms.x2

/**
 * A rendering shown on the buyer display [branDisplay]: [renderScreenData] is the request it sends
 * for [RenderingT], and [onViewEvent] runs the rendering's callback for what the display answers.
 */
interface BranDisplayAdapterViewRendering<RenderingT, RequestT : Any, ResponseT : Any> {
  val branDisplay: AbstractBranDisplay<RequestT, ResponseT>

  fun renderScreenData(rendering: RenderingT): RequestT

  fun onViewEvent(rendering: RenderingT, viewEvent: ResponseT)
}
