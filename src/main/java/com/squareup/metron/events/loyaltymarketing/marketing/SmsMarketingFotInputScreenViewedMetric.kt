package com.squareup.metron.events.loyaltymarketing.marketing

import com.squareup.metron.events.Metric
import com.squareup.metron.events.MetricType
import com.squareup.owners.Team

/**
 * Emitted when the fot input screen is viewed
 */
public data class SmsMarketingFotInputScreenViewedMetric(
  private val hasIncentiveCoupon: Boolean
) : Metric(
  action = "SmsMarketingFotInputScreenViewed",
  team = Team.CUSTOMER_ENGAGEMENT,
  metricType = MetricType.SCREEN
)
