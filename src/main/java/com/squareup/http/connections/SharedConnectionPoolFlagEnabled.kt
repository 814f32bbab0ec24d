package com.squareup.http.connections

import com.squareup.featureflags.AllowedBeforeBootstrap
import com.squareup.featureflags.BooleanFeatureFlag
import com.squareup.featureflags.FeatureFlagTarget
import com.squareup.featureflags.anvil.ContributesFeatureFlag
import com.squareup.featureflags.anvil.Date
import com.squareup.featureflags.anvil.Month

/**
 * Whether the app's HTTP clients share one connection pool. It is read when a client is built,
 * which can be before the flags are bootstrapped, so it is allowed before bootstrap.
 */
@ContributesFeatureFlag(
  description = "Shares one connection pool between the app's HTTP clients.",
  removeBy = Date(day = 31, month = Month.December, year = 2025),
)
object SharedConnectionPoolFlagEnabled :
  BooleanFeatureFlag(
    key = "http-shared-connection-pool-enabled",
    target = FeatureFlagTarget.DeviceId,
    default = false,
  ),
  AllowedBeforeBootstrap
