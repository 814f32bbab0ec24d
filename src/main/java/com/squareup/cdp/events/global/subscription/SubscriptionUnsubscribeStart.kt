/*
 * Models the start of an unsubscribe as an event with no fields. name returns the companion's
 * NAME, and that companion, as EventMetadata, lists only SNOWFLAKE.
 */
package com.squareup.cdp.events.global.subscription

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * An unsubscribe is started.
 */
class SubscriptionUnsubscribeStart : Event {
  override val name: String
    get() = NAME

  /**
   * With no fields, all instances are equal.
   */
  override fun equals(other: Any?) = other is SubscriptionUnsubscribeStart

  /**
   * One hash serves all instances, consistent with equals.
   */
  override fun hashCode() = javaClass.hashCode()

  companion object : EventMetadata {
    const val NAME = "subscription_unsubscribe_start"

    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
  }
}
