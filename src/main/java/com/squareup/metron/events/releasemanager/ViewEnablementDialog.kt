/*
 * Records one display of the enablement dialog, pairing fixed feature fields with values the
 * caller supplies for each event.
 */
package com.squareup.metron.events.releasemanager

import com.squareup.metron.events.Metric
import com.squareup.owners.Team

/**
 * Logged when an enablement dialog for Next Gen is presented.
 */
data class ViewEnablementDialog(
  val employeeToken: String?,
  val isEnabled: Boolean,
  val releaseManagerCopy: Boolean
) : Metric(
  action = "View Feature",
  team = Team.RESTAURANTS,
) {
  val feature_name = "Next Gen Enablement Dialog"
  val feature_id = "4ad65de1-89fb-4df7-89bb-3ffac326dc3e"
  val feature_format = "dialog"
  val event_description = "The enablement dialog indicating next gen has been enabled or disabled is presented."
  /**
   * Writable only inside this class, so outside code reads it as false.
   */
  var is_default_view = false
    private set

  /**
   * Built once at construction from the constructor values, and employeeToken may be null here.
   */
  val additional_parameters: Map<String, Any?> = mapOf(
    "employee_token" to employeeToken,
    "is_enabled" to isEnabled,
    "release_manager_copy" to releaseManagerCopy,
  )
}
