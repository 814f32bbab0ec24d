package com.squareup.featureflags

/**
 * The tokens of a logged-in session, as one value that logged-in flags are fetched for.
 */
data class CompositeLoggedInToken(
  val merchantToken: String,
  val unitToken: String?,
  val personToken: String?,
) {
  /** A stable string form, equal for equal tokens. */
  fun serialize(): String = listOfNotNull(
    "merchant=$merchantToken",
    unitToken?.let { "unit=$it" },
    personToken?.let { "person=$it" },
  ).joinToString(";")
}

fun FeatureFlagTargetValues.LoggedInTokensTarget.toCompositeLoggedInToken(): CompositeLoggedInToken =
  CompositeLoggedInToken(merchantToken = merchantToken, unitToken = unitToken, personToken = personToken)
