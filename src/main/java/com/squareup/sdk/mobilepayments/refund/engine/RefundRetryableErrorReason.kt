package com.squareup.sdk.mobilepayments.refund.engine

/**
 * Why a refund is held up in a way the buyer or the cashier can resolve: a card action the reader
 * asks for, or a server that could not be reached.
 */
sealed class RefundRetryableErrorReason {
  sealed class RetryableReaderErrorReason : RefundRetryableErrorReason() {
    data object ContactlessCardLimitExceededTryAnotherCard : RetryableReaderErrorReason()
    data object ContactlessErrorTryAgain : RetryableReaderErrorReason()
    data object ContactlessErrorTryAnotherCard : RetryableReaderErrorReason()
    data object InsertCard : RetryableReaderErrorReason()
    data object ContactlessLimitExceededInsertCard : RetryableReaderErrorReason()
    data object InsertFromContactless : RetryableReaderErrorReason()
    data object ReinsertCard : RetryableReaderErrorReason()
    data object RemoveCard : RetryableReaderErrorReason()
    data object ContactlessPresentOnlyOne : RetryableReaderErrorReason()
    data object ContactlessUnlockPhoneToPay : RetryableReaderErrorReason()
    data object ContactlessSeePhone : RetryableReaderErrorReason()
    data object RequestTap : RetryableReaderErrorReason()
    data object IssuerRequestedPresentCardAgain : RetryableReaderErrorReason()
    data object SwipeAgain : RetryableReaderErrorReason()
    data object RequestSwipeTechnical : RetryableReaderErrorReason()
    data object RequestSwipeScheme : RetryableReaderErrorReason()
    data object None : RetryableReaderErrorReason()
  }

  sealed class RetryableNetworkErrorReason : RefundRetryableErrorReason() {
    data object NetworkError : RetryableNetworkErrorReason()
    data object ServerError : RetryableNetworkErrorReason()
  }
}
