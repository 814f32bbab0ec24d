/*
 * Lists the analytics events of the plan-review and QR-code flow as singletons, each fixing an
 * event name and a metric type. The sealed base passes that name on as the Metric action and
 * assigns every event to the onboarding-checkout team, so callers pick an object instead of
 * supplying any values.
 */
package com.squareup.metron.events.pathtosubscribe

import com.squareup.metron.events.Metric
import com.squareup.metron.events.MetricType
import com.squareup.owners.Team

/**
 * Sealed, so a when expression over these events must cover every object below, and adding an
 * event makes such callers fail to compile until they handle it.
 */
sealed class PathToSubscribeMetric(
  eventName: String,
  metricType: MetricType
) : Metric(
  action = eventName,
  team = Team.ONBOARDING_CHECKOUT,
  metricType = metricType
) {

  data object ViewPathToSubscribeModal : PathToSubscribeMetric(
    eventName = "Plan status",
    metricType = MetricType.SCREEN
  )

  data object TapGoBack : PathToSubscribeMetric(
    eventName = "Tap Review your plan - Back",
    metricType = MetricType.TRACK
  )

  data object ViewQrCodeExpired : PathToSubscribeMetric(
    eventName = "Review your plan - QR code expired",
    metricType = MetricType.SCREEN
  )

  data object TapQrCodeRegenerated : PathToSubscribeMetric(
    eventName = "Tap Review your plan - regenerate QR code",
    metricType = MetricType.TRACK
  )

  data object ViewRetryDialog : PathToSubscribeMetric(
    eventName = "View Review your plan - Retry Modal",
    metricType = MetricType.TRACK
  )

  data object TapDismissRetryDialog : PathToSubscribeMetric(
    eventName = "Tap Review your plan - Retry Modal - Dismiss",
    metricType = MetricType.TRACK
  )

  data object TapRetryRetryDialog : PathToSubscribeMetric(
    eventName = "Tap Review your plan - Retry Modal - Retry",
    metricType = MetricType.TRACK
  )

  data object TapContactSupportRetryDialog : PathToSubscribeMetric(
    eventName = "Tap Review your plan - Retry Modal - Contact support",
    metricType = MetricType.TRACK
  )
}
