/*
 * Models the dashboard-navigation open as an event with no fields. name returns NAME from the
 * companion, and the companion's EventMetadata lists SNOWFLAKE as its single destination.
 */
package com.squareup.cdp.events.global.dashboardnavigation

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * The dashboard navigation is opened.
 */
class DashboardNavigationOpenOpenNavigation : Event {
  override val name: String
    get() = NAME

  /**
   * With no fields, all instances are equal.
   */
  override fun equals(other: Any?) = other is DashboardNavigationOpenOpenNavigation

  /**
   * The hash comes from the class alone, so equal instances share it.
   */
  override fun hashCode() = javaClass.hashCode()

  companion object : EventMetadata {
    const val NAME = "dashboard_navigation_open_open_navigation"

    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
  }
}
