/*
 * Reports dismissing the setup guide banner, keyed by a plain entry point string.
 */
package com.squareup.metron.events.setupguide

import com.squareup.metron.events.Metric
import com.squareup.owners.Team

data class DismissSetupGuideBanner constructor(
  val entry_point: String
) : Metric(
    "Dismiss Setup Guide Entry Point",
    Team.ONBOARDING_CHECKOUT
)
