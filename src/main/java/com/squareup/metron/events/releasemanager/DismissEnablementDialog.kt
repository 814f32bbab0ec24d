package com.squareup.metron.events.releasemanager

import com.squareup.metron.events.Metric
import com.squareup.owners.Team

/**
 * Logged when the enablement dialog for Next Gen is dismissed.
 */
class DismissEnablementDialog : Metric(
  action = "Click Feature",
  team = Team.RESTAURANTS,
) {
  val feature_name = "Next Gen Enablement Dialog"
  /**
   * Same feature_id and feature_name as ViewEnablementDialog, so dismissals line up with its
   * views.
   */
  val feature_id = "4ad65de1-89fb-4df7-89bb-3ffac326dc3e"
  val feature_format = "cta"
  val event_description = "The employee has dismissed the enablement dialog."
  val action_item = "dismissed"
}
