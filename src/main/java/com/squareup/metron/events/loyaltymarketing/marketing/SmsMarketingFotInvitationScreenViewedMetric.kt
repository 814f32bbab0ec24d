/*
 * Defines a screen-type metric for the customer engagement team that records whether an incentive
 * coupon is present.
 */
package com.squareup.metron.events.loyaltymarketing.marketing

import com.squareup.metron.events.Metric
import com.squareup.metron.events.MetricType
import com.squareup.owners.Team

internal data class SmsMarketingFotInvitationScreenViewedMetric(
  private val hasIncentiveCoupon: Boolean
) : Metric(
  action = "SmsMarketingFotInvitationScreenViewed",
  metricType = MetricType.SCREEN,
  team = Team.CUSTOMER_ENGAGEMENT
)
