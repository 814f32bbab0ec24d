/*
 * Describes a "View Feature" metric for when a seller sees an alert about forked Orders;
 * constructor values set the Metric vertical and fill additional_parameters, while the feature
 * fields stay fixed.
 */
package com.squareup.metron.events.cart.actions.forking

import com.squareup.metron.events.Metric
import com.squareup.metron.events.cart.actions.OrderActionEntryPoint
import com.squareup.owners.Team

data class ShowOrderForkingAlert(
  val orderActionEntryPoint: OrderActionEntryPoint,
  val orderClientId: String?,
  val orderServerId: String?,
  val vertical: Team = Team.RESTAURANTS
) : Metric(action = "View Feature", vertical) {
  val feature_name: String = "Orders Forking"
  val feature_id: String = "c7e25dd4-ea4f-4ac9-a46d-7dfc166ce40a"
  val feature_format: String = "module"
  val event_description: String =
      """
    An event that indicates a seller was shown a UI element that informs that they are either
    viewing a forked Order or that forked Orders require attention.
      """.trimIndent()
  /**
   * Declared in the body, so data class equals, copy and toString ignore it; it stays false unless
   * set afterwards.
   */
  var is_default_view: Boolean = false
  /**
   * Null ids are kept as null entries.
   */
  val additional_parameters: Map<String, Any?> = mapOf(
      "order_action_entry_point" to orderActionEntryPoint,
      "order_client_id" to orderClientId,
      "order_server_id" to orderServerId
  )
}
