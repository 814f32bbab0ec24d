/*
 * Models a widget view as an event with no fields. name comes from NAME, and the companion's
 * EventMetadata sends the event to the SNOWFLAKE destination alone.
 */
package com.squareup.cdp.events.global.dashboardwidgets

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * A dashboard widget is viewed.
 */
class DashboardWidgetsViewViewObject : Event {
  override val name: String
    get() = NAME

  /**
   * With no fields, all instances are equal.
   */
  override fun equals(other: Any?) = other is DashboardWidgetsViewViewObject

  /**
   * Hashing by class gives all instances one hash, matching equals.
   */
  override fun hashCode() = javaClass.hashCode()

  companion object : EventMetadata {
    const val NAME = "dashboard_widgets_view_view_object"

    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
  }
}
