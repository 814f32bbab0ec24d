package com.squareup.metron.events

/** How the metrics backend files a [Metric]: an action the seller took, or a screen they saw. */
enum class MetricType {
  TRACK,
  SCREEN,
}
