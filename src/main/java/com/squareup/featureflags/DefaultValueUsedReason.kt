package com.squareup.featureflags

/**
 * Reason why a default flag value was used instead of what remote flag provider provided.
 */
enum class DefaultValueUsedReason {
  MisconfiguredOnClient,
  NotInProject,
  ServiceError,
  StoredForAnotherType,
  FlagNotLoaded,
  FlagValueExpired,
  JsonFlagMissingKey
}
