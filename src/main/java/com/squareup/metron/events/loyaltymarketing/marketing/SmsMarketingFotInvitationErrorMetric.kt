package com.squareup.metron.events.loyaltymarketing.marketing

import com.squareup.metron.events.Metric
import com.squareup.owners.Team

/**
 * Emitted when the fot invitation screen shows an error
 */
public data object SmsMarketingFotInvitationErrorMetric : Metric(
  action = "SmsMarketingFotInvitationError",
  team = Team.CUSTOMER_ENGAGEMENT
)
