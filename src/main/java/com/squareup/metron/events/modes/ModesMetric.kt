/*
 * Base class for modes-and-settings metrics: subclasses pass an action name and optionally a
 * metric type, which defaults to TRACK.
 */
package com.squareup.metron.events.modes

import com.squareup.metron.events.Metric
import com.squareup.metron.events.MetricType
import com.squareup.owners.Team

abstract class ModesMetric(
  @Transient private val name: String,
  @Transient private val metricType: MetricType = MetricType.TRACK
) : Metric(action = name, team = Team.MODES_AND_SETTINGS, metricType = metricType) {
  /**
   * All five descriptor fields start null, and callers set whichever apply after construction.
   */
  var engine_name: String? = null

  var mode_name: String? = null

  var template_name: String? = null

  var mode_id: String? = null

  var template_id: String? = null
}
