/*
 * Records a successful opt-in with two flags, coupon presence and whether the customer was added
 * to the sale, using Metric's default type.
 */
package com.squareup.metron.events.loyaltymarketing.marketing

import com.squareup.metron.events.Metric
import com.squareup.owners.Team

internal data class SmsMarketingFotOptInSuccessMetric(
  private val hasIncentiveCoupon: Boolean,
  private val customerAddedToSale: Boolean
) : Metric(
  action = "SmsMarketingFotOptInSuccess",
  team = Team.CUSTOMER_ENGAGEMENT
)
