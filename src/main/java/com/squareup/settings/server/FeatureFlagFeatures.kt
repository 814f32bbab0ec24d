package com.squareup.settings.server

import com.squareup.featureflags.FeatureFlagsClient

/** Reads each feature's flag from the feature-flags client. */
class FeatureFlagFeatures(private val featureFlagsClient: FeatureFlagsClient) : Features {
  override fun isEnabled(feature: Features.Feature): Boolean = featureFlagsClient.latest(feature.flag).value
}
