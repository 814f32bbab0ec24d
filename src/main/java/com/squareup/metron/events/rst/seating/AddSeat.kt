/*
 * Records a seller adding a seat as a Click Feature metric for the restaurants team, with fixed
 * feature fields and per-event parameters.
 */
package com.squareup.metron.events.rst.seating

import com.squareup.metron.events.Metric
import com.squareup.owners.Team

data class AddSeat constructor(
  val itemName: String?,
  val seatEntryPoint: SeatEntryPoint
) : Metric("Click Feature", Team.RESTAURANTS) {
  val feature_name: String = "RST Seating"
  val feature_id: String = "84ca36a5-63ea-42e3-8b68-32b82977d111"
  val feature_format: String = "sheet"
  val event_description: String =
    "An action that indicates the seller added a seat"
  val action_item: String = "add_seat"
  /**
   * A null itemName still keeps its key, mapped to null.
   */
  val additional_parameters: Map<String, Any?> = mapOf(
    "item_name" to itemName,
    "seat_entry_point" to seatEntryPoint
  )
}
