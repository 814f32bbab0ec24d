package com.squareup.sdk.mobilepayments.refund.engine

import com.squareup.cardreaders.InteractionReadiness
import com.squareup.protos.connect.v2.PaymentRefund
import com.squareup.sdk.mobilepayments.cardreader.CardInfo
import com.squareup.util.Secret

/**
 * What a refund shows while it runs, with the handlers the buyer's choices go to.
 */
sealed class RefundEngineRendering {
  /** The card is being read. */
  data object CollectingRefundData : RefundEngineRendering()

  /** The server is making the refunds. */
  data object ProcessingRefund : RefundEngineRendering()

  /** The card's data is read and the refund is about to go to the server. */
  data object RefundDataCollected : RefundEngineRendering()

  data class ReadyForSwipe(
    val attempts: Int,
    val cancelHandler: () -> Unit,
  ) : RefundEngineRendering()

  /** Waiting for the buyer's card; [readinessState] tells whether a reader can take it. */
  data class StartingCardPresentRefund(
    val cancelHandler: () -> Unit,
    val restartNfcHandler: () -> Unit,
    val readinessState: InteractionReadiness,
  ) : RefundEngineRendering()

  /** The buyer enters a PIN; each digit goes to [digitSelectedHandler]. */
  data class RefundPinEntryInProgress(
    val cardInfo: CardInfo?,
    val cancelHandler: () -> Unit,
    val clearHandler: () -> Unit,
    val digitSelectedHandler: (Secret<Int>) -> Unit,
    val pinEnteredHandler: () -> Unit,
    val canSkipPinEntry: Boolean,
    val finalPinAttempt: Boolean,
  ) : RefundEngineRendering()

  data class RefundFailed(
    val reason: RefundFatalErrorReason,
    val cancelHandler: () -> Unit,
  ) : RefundEngineRendering()

  data class FetchingEncryptionKey(
    val attempts: Int,
    val cancelHandler: () -> Unit,
  ) : RefundEngineRendering()

  data class SuccessfulRefund(val refunds: Map<String, PaymentRefund>) : RefundEngineRendering()

  /** A reader asks for a card action, or the server could not be reached and may be retried. */
  data class RetryableErrorRendering(
    val reason: RefundRetryableErrorReason,
    val cancelHandler: () -> Unit,
    val retryHandler: () -> Unit = {},
  ) : RefundEngineRendering()

  /** The card holds several applications; the buyer picks one by its index in [applications]. */
  data class ApplicationSelectionInProgress(
    val applications: List<String>,
    val cancelHandler: () -> Unit,
    val applicationSelectedHandler: (Int) -> Unit,
  ) : RefundEngineRendering()

  /** The card holds several accounts; the buyer picks one by its index in [accountTypes]. */
  data class AccountSelectionInProgress(
    val accountTypes: List<AccountType>,
    val cancelHandler: () -> Unit,
    val accountSelectedHandler: (Int) -> Unit,
  ) : RefundEngineRendering() {
    enum class AccountType {
      DEFAULT,
      SAVINGS,
      DEBIT,
      CREDIT,
    }
  }
}
