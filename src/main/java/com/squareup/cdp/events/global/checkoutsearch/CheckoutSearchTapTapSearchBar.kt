/*
 * Describes a tap on the checkout search bar, with one optional action item that defaults to null,
 * so Java callers also get a no-argument constructor.
 */
package com.squareup.cdp.events.global.checkoutsearch

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

data class CheckoutSearchTapTapSearchBar @JvmOverloads constructor(
  val action_item: ActionItem? = null,
) : Event {
  override val name: String
    get() = NAME

  companion object : EventMetadata {
    const val NAME = "checkout_search_tap_tap_search_bar"

    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
  }
}
