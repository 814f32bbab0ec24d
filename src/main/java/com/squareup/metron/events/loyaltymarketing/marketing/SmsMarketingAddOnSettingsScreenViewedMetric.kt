package com.squareup.metron.events.loyaltymarketing.marketing

import com.squareup.metron.events.Metric
import com.squareup.metron.events.MetricType
import com.squareup.owners.Team

/**
 * Emitted every time the SMS marketing add on settings screen is viewed
 */
public object SmsMarketingAddOnSettingsScreenViewedMetric : Metric(
  action = "SmsMarketingAddOnSettingsScreenViewed",
  team = Team.CUSTOMER_ENGAGEMENT,
  metricType = MetricType.SCREEN
)
