/*
 * A property-less event for a saved navigation edit; its companion supplies name and metadata.
 */
package com.squareup.cdp.events.global.dashboardnavigation

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * An edit of the dashboard navigation is saved.
 */
class DashboardNavigationEditSave : Event {
  override val name: String
    get() = NAME

  /**
   * Any two instances compare equal since there is nothing else to compare.
   */
  override fun equals(other: Any?) = other is DashboardNavigationEditSave

  override fun hashCode() = javaClass.hashCode()

  companion object : EventMetadata {
    const val NAME = "dashboard_navigation_edit_save"

    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
  }
}
