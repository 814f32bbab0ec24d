package com.squareup.metron.events

import com.squareup.owners.Team

/**
 * A metric sent to the metrics backend: its [action] (the event's name), the [team] that owns it
 * and its [type]. A subclass's own fields are the metric's data, written by Gson; these three are
 * transient so they never clash with a subclass field of the same name.
 */
abstract class Metric(
  @Transient val action: String,
  @Transient val team: Team,
  metricType: MetricType = MetricType.TRACK,
) {
  @Transient val type: MetricType = metricType

  /** A metric of the Explore Features screen, owned by [Team.MODES_AND_SETTINGS]. */
  abstract class ExploreFeaturesMetric(
    action: String,
    metricType: MetricType,
  ) : Metric(action, Team.MODES_AND_SETTINGS, metricType)

  /** A metric of the mode recommendation, owned by [Team.MODES_AND_SETTINGS]. */
  abstract class ModeRecommendationEvent(
    key: String,
    metricType: MetricType,
  ) : Metric(key, Team.MODES_AND_SETTINGS, metricType)
}
