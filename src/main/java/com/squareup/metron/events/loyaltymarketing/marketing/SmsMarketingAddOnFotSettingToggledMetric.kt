/*
 * Defines a customer engagement metric sent when the Fot SMS marketing add-on setting is toggled,
 * with visibility and enabled flags for both settings.
 */
package com.squareup.metron.events.loyaltymarketing.marketing

import com.squareup.metron.events.Metric
import com.squareup.owners.Team

/**
 * As a data class, two instances are equal only when all five flags match.
 */
data class SmsMarketingAddOnFotSettingToggledMetric(
  private val isPostCheckoutSettingVisible: Boolean,
  private val isPostCheckoutSettingEnabled: Boolean,
  private val isFotCheckoutSettingVisible: Boolean,
  private val isFotCheckoutSettingEnabled: Boolean,
  private val isTreatment: Boolean
) : Metric(
  "SmsMarketingAddOnFotSettingToggled",
  Team.CUSTOMER_ENGAGEMENT
)
