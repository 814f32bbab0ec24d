package com.squareup.featureflags

/**
 * A flag the app reads from the remote flag provider: its [flagKey] there, and the
 * [flagTarget] whose token value the provider evaluates it for. Flags are registered into
 * `Set<FeatureFlag>` by their `@ContributesFeatureFlag` module; unregistered flags cannot be read.
 */
interface FeatureFlag {
  val flagKey: String
  val flagTarget: FeatureFlagTarget
}
