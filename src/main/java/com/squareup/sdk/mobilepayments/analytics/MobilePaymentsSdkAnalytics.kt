package com.squareup.sdk.mobilepayments.analytics

import com.squareup.analytics.Analytics
import com.squareup.eventstream.v1.EventStreamEvent
import javax.inject.Inject

/**
 * The analytics of payments and refunds: each event goes to the app's event stream.
 */
class MobilePaymentsSdkAnalytics @Inject constructor(
  private val analytics: Analytics,
) {
  fun logEvent(event: EventStreamEvent) {
    analytics.logEvent(event)
  }
}
