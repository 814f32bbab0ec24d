/*
 * Describes a tap on exit-search in checkout search, with one optional action item.
 */
package com.squareup.cdp.events.global.checkoutsearch

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

data class CheckoutSearchTapExitSearch @JvmOverloads constructor(
  val action_item: ActionItem? = null,
) : Event {
  /**
   * This reads the companion constant, so every instance reports the same name whatever its action
   * item.
   */
  override val name: String
    get() = NAME

  companion object : EventMetadata {
    const val NAME = "checkout_search_tap_exit_search"

    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
  }
}
