/*
 * Reports completing a setup guide step, with entry point and count of primary items completed.
 */
package com.squareup.metron.events.setupguide

import com.squareup.metron.events.Metric
import com.squareup.owners.Team

data class CompleteSetupGuide constructor(
  val step: String,
  val entry_point: EntryPoint,
  val primary_items_completed: Int
) : Metric(
    "Complete Setup Guide - Item Name",
    Team.ONBOARDING_CHECKOUT
)
