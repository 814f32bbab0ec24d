/*
 * Describes a "Click Feature" metric for when a seller asks to see a forked Order's parent
 * details; it shares feature_id with ShowOrderForkingAlert and adds the parent id to
 * additional_parameters.
 */
package com.squareup.metron.events.cart.actions.forking

import com.squareup.metron.events.Metric
import com.squareup.metron.events.cart.actions.OrderActionEntryPoint
import com.squareup.owners.Team

data class ViewForkedOrderParentDetails(
  val orderActionEntryPoint: OrderActionEntryPoint,
  val orderClientId: String?,
  val orderServerId: String?,
  val forkedOrderParentId: String?,
  val vertical: Team = Team.RESTAURANTS
) : Metric(action = "Click Feature", vertical) {
  val feature_name: String = "Orders Forking"
  val feature_id: String = "c7e25dd4-ea4f-4ac9-a46d-7dfc166ce40a"
  val feature_format: String = "module"
  val event_description: String =
      """
    An action that indicates the seller requested to view a forked Order's parent details.
      """.trimIndent()
  /**
   * Names the clicked item; this event has no is_default_view field.
   */
  val action_item: String = "view_forked_order_parent_details"

  /**
   * Built once at construction; any of the three ids may be null and is stored that way.
   */
  val additional_parameters: Map<String, Any?> = mapOf(
      "order_action_entry_point" to orderActionEntryPoint,
      "order_client_id" to orderClientId,
      "order_server_id" to orderServerId,
      "forked_order_parent_id" to forkedOrderParentId,
  )
}
