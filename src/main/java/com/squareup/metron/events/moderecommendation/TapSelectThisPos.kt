package com.squareup.metron.events.moderecommendation

import com.google.gson.annotations.SerializedName
import com.squareup.metron.events.Metric
import com.squareup.metron.events.MetricType

/**
 * The event when a user selects a new Mode.
 */
internal data class TapSelectThisPos(
  @SerializedName("template_id") val templateId: String,
  val engine: String,
  val source: SelectUseThisPosSource
) : Metric.ModeRecommendationEvent(key = "Select Use This POS", MetricType.TRACK)
