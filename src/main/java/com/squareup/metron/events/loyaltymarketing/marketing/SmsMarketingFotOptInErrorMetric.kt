/*
 * Records an opt-in error for customer engagement, flagged by coupon presence; metric type falls
 * back to Metric's default.
 */
package com.squareup.metron.events.loyaltymarketing.marketing

import com.squareup.metron.events.Metric
import com.squareup.owners.Team

internal data class SmsMarketingFotOptInErrorMetric(
  private val hasIncentiveCoupon: Boolean
) : Metric(
  action = "SmsMarketingFotOptInError",
  team = Team.CUSTOMER_ENGAGEMENT
)
