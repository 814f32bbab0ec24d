/*
 * A single shared object for the no-invitation event; it omits metricType, so Metric's default
 * applies.
 */
package com.squareup.metron.events.loyaltymarketing.marketing

import com.squareup.metron.events.Metric
import com.squareup.owners.Team

internal data object SmsMarketingFotNoInvitationMetric : Metric(
  action = "SmsMarketingFotNoInvitation",
  team = Team.CUSTOMER_ENGAGEMENT
)
