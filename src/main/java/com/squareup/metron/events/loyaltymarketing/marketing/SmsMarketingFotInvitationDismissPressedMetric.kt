package com.squareup.metron.events.loyaltymarketing.marketing

import com.squareup.metron.events.Metric
import com.squareup.owners.Team

/**
 * Emitted when the dismiss button is pressed on the fot invitation screen
 */
public data class SmsMarketingFotInvitationDismissPressedMetric(
  private val hasIncentiveCoupon: Boolean
) : Metric(
  action = "SmsMarketingFotInvitationDismissPressed",
  team = Team.CUSTOMER_ENGAGEMENT
)
