/*
 * Models the dashboard-navigation close as an event with no fields. name reports the companion's
 * NAME, and the companion also serves as the class's EventMetadata, sending every instance to
 * SNOWFLAKE only.
 */
package com.squareup.cdp.events.global.dashboardnavigation

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * The dashboard navigation is closed.
 */
class DashboardNavigationCloseCloseNavigation : Event {
  override val name: String
    get() = NAME

  /**
   * With no fields, all instances are equal.
   */
  override fun equals(other: Any?) = other is DashboardNavigationCloseCloseNavigation

  /**
   * Every instance hashes alike, which keeps hashCode consistent with equals.
   */
  override fun hashCode() = javaClass.hashCode()

  companion object : EventMetadata {
    const val NAME = "dashboard_navigation_close_close_navigation"

    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
  }
}
