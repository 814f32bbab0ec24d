package com.squareup.metron.events.loyaltymarketing.marketing

import com.squareup.metron.events.Metric
import com.squareup.metron.events.MetricType
import com.squareup.owners.Team

/**
 * Emitted when the sms marketing settings page has fully loaded
 */
public data class SmsMarketingAddOnSettingsLoadedScreenViewedMetric(
  private val isPostCheckoutSettingVisible: Boolean,
  private val isPostCheckoutSettingEnabled: Boolean,
  private val isFotCheckoutSettingVisible: Boolean,
  private val isFotCheckoutSettingEnabled: Boolean,
  private val isTreatment: Boolean
) : Metric(
  action = "SmsMarketingAddOnSettingsLoadedScreenViewed",
  team = Team.CUSTOMER_ENGAGEMENT,
  metricType = MetricType.SCREEN
)
