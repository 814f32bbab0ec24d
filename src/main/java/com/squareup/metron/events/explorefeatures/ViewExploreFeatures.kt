/*
 * Defines a tracked metric for viewing explore features, with a template id and the entry point
 * used.
 */
package com.squareup.metron.events.explorefeatures

import com.google.gson.annotations.SerializedName
import com.squareup.metron.events.Metric
import com.squareup.metron.events.MetricType

/**
 * Gson writes the fields as template_id and entry_point; the event name is fixed.
 */
data class ViewExploreFeatures(
  @SerializedName("template_id") val templateId: String,
  @SerializedName("entry_point") val entryPoint: ExploreFeaturesEntryPoint
) : Metric.ExploreFeaturesMetric("View Explore Features", MetricType.TRACK)
