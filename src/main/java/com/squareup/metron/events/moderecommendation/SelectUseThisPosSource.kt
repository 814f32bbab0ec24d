package com.squareup.metron.events.moderecommendation

import com.google.gson.annotations.SerializedName

/**
 * Where the user selected the new Mode.
 */
enum class SelectUseThisPosSource {
  /**
   * Gson writes these snake_case names, so renaming a constant leaves its serialized value
   * unchanged.
   */
  @SerializedName("mode_recommendation") ModeRecommendation,
  @SerializedName("mode_recommendation_list") ModeRecommendationList,
  @SerializedName("explore_features") ExploreFeatures,
}
