package com.squareup.featureflags

// Check [FlagTargetComparator.kt] when adding new targets
sealed interface FeatureFlagTarget {

  /**
   * Every SingleToken target also matches flags whose target is any CompositeTokens (see
   * matchesFlagTarget).
   */
  sealed interface SingleToken : FeatureFlagTarget

  @Deprecated("Use LoggedInTokens target with 'person' context kind in LD")
  data object PersonToken : SingleToken

  @Deprecated("Use LoggedInTokens target with 'unit' context kind in LD")
  data object UnitToken : SingleToken

  @Deprecated("Use LoggedInTokens target with 'merchant' or 'user' context kind in LD")
  data object MerchantToken : SingleToken

  sealed interface CompositeTokens : FeatureFlagTarget

  data object LoggedInTokens : CompositeTokens

  /**
   * Acts same as [LoggedInTokens], but with a single token overriding the default key.
   */
  data class LoggedInTokensWithOverriddenDefaultKey(
    val defaultKeyOverride: SingleToken
  ) : CompositeTokens

  /**
   * hasValueFor always returns true for DeviceId, and it matches only flags targeted at DeviceId.
   */
  data object DeviceId : FeatureFlagTarget
}
