/*
 * An empty-bodied event type whose one piece of data is its fixed name, kept with its destinations
 * in the companion object.
 */
package com.squareup.cdp.events.global.dashboardnavigation

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * An object of the dashboard navigation is viewed.
 */
class DashboardNavigationViewViewObject : Event {
  override val name: String
    get() = NAME

  override fun equals(other: Any?) = other is DashboardNavigationViewViewObject

  /**
   * Matches equals: instances share the class hash.
   */
  override fun hashCode() = javaClass.hashCode()

  companion object : EventMetadata {
    const val NAME = "dashboard_navigation_view_view_object"

    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
  }
}
