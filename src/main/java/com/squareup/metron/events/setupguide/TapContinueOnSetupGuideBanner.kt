/*
 * Reports tapping continue on the setup guide banner, with a plain entry point string.
 */
package com.squareup.metron.events.setupguide

import com.squareup.metron.events.Metric
import com.squareup.owners.Team

data class TapContinueOnSetupGuideBanner constructor(
  val entry_point: String
) : Metric(
    "Tap Continue Setup Guide Entry Point",
    Team.ONBOARDING_CHECKOUT
)
