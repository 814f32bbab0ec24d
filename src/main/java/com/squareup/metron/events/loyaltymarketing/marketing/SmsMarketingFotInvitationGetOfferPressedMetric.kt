package com.squareup.metron.events.loyaltymarketing.marketing

import com.squareup.metron.events.Metric
import com.squareup.owners.Team

/**
 * Emitted when the get offer button is pressed on the fot invitation screen
 */
public data class SmsMarketingFotInvitationGetOfferPressedMetric(
  private val hasIncentiveCoupon: Boolean
) : Metric(
  action = "SmsMarketingFotInvitationGetOfferPressed",
  team = Team.CUSTOMER_ENGAGEMENT
)
