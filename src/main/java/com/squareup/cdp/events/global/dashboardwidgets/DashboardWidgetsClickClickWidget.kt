/*
 * Models a widget click as an event with no fields. name reads the companion's NAME constant, and
 * the companion, acting as EventMetadata, routes the event to SNOWFLAKE only.
 */
package com.squareup.cdp.events.global.dashboardwidgets

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * A dashboard widget is clicked.
 */
class DashboardWidgetsClickClickWidget : Event {
  override val name: String
    get() = NAME

  /**
   * With no fields, all instances are equal.
   */
  override fun equals(other: Any?) = other is DashboardWidgetsClickClickWidget

  /**
   * All instances share the class's hash, consistent with equals.
   */
  override fun hashCode() = javaClass.hashCode()

  companion object : EventMetadata {
    const val NAME = "dashboard_widgets_click_click_widget"

    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
  }
}
