package com.squareup.metron.logger

import com.squareup.metron.events.Metric

/** Sends [Metric]s to the metrics backend. */
interface MetronLogger {
  fun log(metric: Metric)
}
