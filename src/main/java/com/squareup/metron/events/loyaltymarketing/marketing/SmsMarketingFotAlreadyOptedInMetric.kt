package com.squareup.metron.events.loyaltymarketing.marketing

import com.squareup.metron.events.Metric
import com.squareup.owners.Team

/**
 * Emitted when the customer is already opted in
 */
public data class SmsMarketingFotAlreadyOptedInMetric(
  private val hasIncentiveCoupon: Boolean,
  private val customerAddedToSale: Boolean
) : Metric(
  action = "SmsMarketingFotAlreadyOptedIn",
  team = Team.CUSTOMER_ENGAGEMENT
)
