/*
 * Records that dashboard navigation editing opened, as an event without fields whose name and
 * destinations live in its companion.
 */
package com.squareup.cdp.events.global.dashboardnavigation

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * Editing of the dashboard navigation is opened.
 */
class DashboardNavigationEditOpen : Event {
  override val name: String
    get() = NAME

  override fun equals(other: Any?) = other is DashboardNavigationEditOpen

  override fun hashCode() = javaClass.hashCode()

  companion object : EventMetadata {
    const val NAME = "dashboard_navigation_edit_open"

    // SNOWFLAKE is the single destination listed; AMPLITUDE is absent.
    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
  }
}
