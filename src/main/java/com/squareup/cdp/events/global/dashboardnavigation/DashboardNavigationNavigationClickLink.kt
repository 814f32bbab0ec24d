/*
 * A field-less event for a clicked navigation link, with its name and destination list held in the
 * companion, reachable through the class name.
 */
package com.squareup.cdp.events.global.dashboardnavigation

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * A link in the dashboard navigation is clicked.
 */
class DashboardNavigationNavigationClickLink : Event {
  override val name: String
    get() = NAME

  override fun equals(other: Any?) = other is DashboardNavigationNavigationClickLink

  override fun hashCode() = javaClass.hashCode()

  companion object : EventMetadata {
    // The name string the getter returns, the same for all instances.
    const val NAME = "dashboard_navigation_navigation_click_link"

    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
  }
}
