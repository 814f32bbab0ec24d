package com.squareup.analytics

import com.squareup.dagger.AppScope
import com.squareup.eventstream.v1.EventStreamEvent
import com.squareup.logdriver.LogDriver
import shadow.com.squareup.anvil.annotations.ContributesBinding

/** The app's [Analytics]: each event is logged to the event stream through [logDriver]. */
@ContributesBinding(AppScope::class)
class EventStreamAnalytics(
  private val logDriver: LogDriver<*, EventStreamEvent>,
) : Analytics {
  override fun logEvent(event: EventStreamEvent) = logDriver.log(event)
}
