package com.squareup.sdk.mobilepayments.payment.engine

/** Why a payment stopped in a way the buyer or the merchant can try again. */
sealed class RetryableErrorReason {
  /** What the reader or the card asks the buyer to do before trying again. */
  sealed class RetryableReaderErrorReason : RetryableErrorReason() {
    data object InsertionRequired : RetryableReaderErrorReason()
    data object FailedSwipe : RetryableReaderErrorReason()
    data object RequestFallbackSwipeScheme : RetryableReaderErrorReason()
    data object RequestFallbackSwipeTechnical : RetryableReaderErrorReason()
    data object RequestReinsertion : RetryableReaderErrorReason()
    data object ContactlessOnlyOneCard : RetryableReaderErrorReason()
    data object ContactlessRequestInsertion : RetryableReaderErrorReason()
    data object ContactlessLimitExceededInsert : RetryableReaderErrorReason()
    data object ContactlessUnlockPhone : RetryableReaderErrorReason()
    data object ContactlessSeePhoneForInstructions : RetryableReaderErrorReason()
    data object ContactlessPresentCardAgain : RetryableReaderErrorReason()
    data object ContactlessPresentAnotherCard : RetryableReaderErrorReason()
    data object ContactlessLimitExceededTryAgain : RetryableReaderErrorReason()
    data object EmbeddedCardReaderLimitExceeded : RetryableReaderErrorReason()
    data object RequestTapFromInsert : RetryableReaderErrorReason()
    data object CardLeftInReaderRequestReinsertion : RetryableReaderErrorReason()
    data object CardRemovedBeforeAuth : RetryableReaderErrorReason()
    data object RequestTechnicalFallbackButNoSwipeReaderAvailable : RetryableReaderErrorReason()
  }

  /** The server could not be reached, or could not answer. */
  sealed class RetryableNetworkErrorReason : RetryableErrorReason() {
    data object NetworkError : RetryableNetworkErrorReason()
    data object ServerError : RetryableNetworkErrorReason()
  }
}
