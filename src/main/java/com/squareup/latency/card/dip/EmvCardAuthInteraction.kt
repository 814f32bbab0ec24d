/*
 * Pairs an auth interaction's start time with whether the card was contactless.
 */
package com.squareup.latency.card.dip

data class EmvCardAuthInteraction(
  val startTime: Long,
  val contactless: Boolean
) {
  companion object {
    const val INTERACTION_EVENT_NAME = "Emv Card Auth Interaction"
  }
}
