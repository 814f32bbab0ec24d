/*
 * Defines a customer engagement metric sent when the post-checkout SMS marketing add-on setting is
 * toggled.
 */
package com.squareup.metron.events.loyaltymarketing.marketing

import com.squareup.metron.events.Metric
import com.squareup.owners.Team

/**
 * Carries the same five flags as the Fot metric; only the event name tells the two toggles apart.
 */
data class SmsMarketingAddOnPostCheckoutSettingToggledMetric(
  private val isPostCheckoutSettingVisible: Boolean,
  private val isPostCheckoutSettingEnabled: Boolean,
  private val isFotCheckoutSettingVisible: Boolean,
  private val isFotCheckoutSettingEnabled: Boolean,
  private val isTreatment: Boolean
) : Metric(
  "SmsMarketingAddOnPostCheckoutSettingToggled",
  Team.CUSTOMER_ENGAGEMENT
)
