package com.squareup.cdx.analytics.events

import com.squareup.cdx.analytics.PeripheralAnalytics
import com.squareup.eventstream.v1.EventStream
import com.squareup.eventstream.v1.EventStreamEvent

/** A printer event of the first event stream: its kind, its value and the printer it is about. */
open class PrinterEs1Event(
  name: EventStream.Name,
  value: String,
  val hardwareInfo: PeripheralAnalytics.HardwareInfo,
) : EventStreamEvent(name.value, value)
