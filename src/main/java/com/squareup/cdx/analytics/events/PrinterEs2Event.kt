package com.squareup.cdx.analytics.events

import com.squareup.eventstream.v1.EventStreamEvent

/**
 * A printer event logged under its [name], with a [value] and the [eventType] (a
 * [PeripheralEventValue] such as "View" or "Action"). The other fields say which profiles,
 * printers and request the event is about; those left null are not sent.
 */
class PrinterEs2Event(
  name: String,
  value: String,
  val eventType: String,
  val profileId: String? = null,
  val profileName: String? = null,
  val printerId: String? = null,
  val devicesCount: Int? = null,
  val failureReason: String? = null,
  val profileIds: List<String>? = null,
  val retryCount: Int? = null,
  val profileCount: Int? = null,
  val categoryCount: Int? = null,
  val oldPrinterId: String? = null,
  val newPrinterId: String? = null,
  val printerIds: List<String>? = null,
) : EventStreamEvent(name, value)
