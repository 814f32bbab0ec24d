package com.squareup.metron.events.loyaltymarketing.marketing

import com.squareup.metron.events.Metric
import com.squareup.owners.Team

/**
 * Emitted when a FOT get invitation succeeds
 */
public data class SmsMarketingFotGetInvitationSuccessMetric(
  private val hasIncentiveCoupon: Boolean
) : Metric(
  action = "SmsMarketingFotGetInvitationSuccess",
  team = Team.CUSTOMER_ENGAGEMENT
)
