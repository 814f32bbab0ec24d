/*
 * Holds the value a flag was evaluated against, either one raw token or a composite logged-in
 * token, and turns either into one string.
 */
package com.squareup.featureflags

sealed interface FeatureFlagTargetValue {

  fun getTokenString(): String = when (this) {
    is CompositeToken -> compositeLoggedInToken.serialize()
    is SingleToken -> token
  }

  @JvmInline
  value class SingleToken(val token: String) : FeatureFlagTargetValue

  data class CompositeToken(val compositeLoggedInToken: CompositeLoggedInToken) :
    FeatureFlagTargetValue
}
