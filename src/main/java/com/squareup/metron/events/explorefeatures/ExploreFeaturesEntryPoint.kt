/*
 * Lists the places explore features can be entered from; Gson writes each constant as its
 * annotated snake_case string.
 */
package com.squareup.metron.events.explorefeatures

import com.google.gson.annotations.SerializedName

enum class ExploreFeaturesEntryPoint {
  @SerializedName("mode_recommendation") ModeRecommendation,
  @SerializedName("mode_recommendation_select_other") ModeRecommendationSelectOther,
  @SerializedName("settings") Settings
}
