package com.squareup.metron.events.loyaltymarketing.marketing

import com.squareup.metron.events.Metric
import com.squareup.owners.Team

/**
 * Emitted when the input screen sign up button for fot is pressed
 */
public data class SmsMarketingFotInputScreenSignUpPressedMetric(
  private val hasIncentiveCoupon: Boolean
) : Metric(
  action = "SmsMarketingFotInputScreenSignUpPressed",
  team = Team.CUSTOMER_ENGAGEMENT
)
