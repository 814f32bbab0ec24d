package com.squareup.cardreaders

/** Why a reader cannot be used. */
sealed class LcrFailure {
  data object CardReaderFeatureFailed : LcrFailure()

  /** An R6 connected where R6 readers are not allowed. */
  data object R6NotAllowed : LcrFailure()

  data object FeatureFlagsFailed : LcrFailure()

  /** The reader's tamper sensors went off; [tamperState] holds what to tell the seller. */
  data class Tampered(val tamperState: TamperState.Tampered) : LcrFailure()
}
