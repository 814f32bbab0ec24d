package com.squareup.metron.events.loyaltymarketing.marketing

import com.squareup.metron.events.Metric
import com.squareup.owners.Team

/**
 * Emitted when the back button on the fot input screen is pressed
 */
public data class SmsMarketingFotInputScreenBackPressedMetric(
  private val hasIncentiveCoupon: Boolean
) : Metric(
  action = "SmsMarketingFotInputScreenBackPressed",
  team = Team.CUSTOMER_ENGAGEMENT
)
