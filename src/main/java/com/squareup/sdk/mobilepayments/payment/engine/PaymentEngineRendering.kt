package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.cardreader.PaymentAccountType
import com.squareup.pinpad.dialog.PinPadOutput
import com.squareup.sdk.mobilepayments.cardreader.CardInfo
import com.squareup.sdk.mobilepayments.payment.Payment

/** What the payment engine shows, with what each of its buttons does. */
internal sealed class PaymentEngineRendering {
  /** Waiting for a card; after a reader's [error], the card is asked for again. */
  data class WaitingForCard(
    val error: RetryableErrorReason.RetryableReaderErrorReason?,
    val cancelHandler: () -> Unit,
  ) : PaymentEngineRendering()

  /** No reader can take a card; after an NFC timeout, [restartHandler] asks for one again. */
  data class WaitingForReader(
    val restartHandler: (() -> Unit)?,
    val cancelHandler: () -> Unit,
  ) : PaymentEngineRendering()

  /** A card is read, or the payment authorized; it may be canceled while [cancelHandler] is set. */
  data class Processing(
    val authorizing: Boolean,
    val cancelHandler: (() -> Unit)?,
  ) : PaymentEngineRendering()

  /** The buyer types the card's PIN; each key of the PIN pad goes to [onPinPadOutput]. */
  data class PinEntry(
    val cardInfo: CardInfo?,
    val canSkip: Boolean,
    val finalPinAttempt: Boolean,
    val onPinPadOutput: (PinPadOutput) -> Unit,
    val cancelHandler: () -> Unit,
  ) : PaymentEngineRendering()

  /** The buyer picks one of the card's [applications] by its index. */
  data class ApplicationSelection(
    val applications: List<String>,
    val selectionHandler: (Int) -> Unit,
    val cancelHandler: () -> Unit,
  ) : PaymentEngineRendering()

  /** The buyer picks one of the card's [accounts] by its index. */
  data class AccountSelection(
    val accounts: List<PaymentAccountType>,
    val selectionHandler: (Int) -> Unit,
    val cancelHandler: () -> Unit,
  ) : PaymentEngineRendering()

  data class RetryableError(
    val reason: RetryableErrorReason,
    val cancelHandler: () -> Unit,
    val retryHandler: () -> Unit,
  ) : PaymentEngineRendering()

  data class FatalError(
    val reason: FatalErrorReason,
    val cancelHandler: () -> Unit,
  ) : PaymentEngineRendering()

  data class Approved(val payment: Payment) : PaymentEngineRendering()

  /** The errors of e-money payments, which no reader of this app takes. */
  object EmoneyFatalError {
    /** Why an e-money payment failed for good. */
    enum class EmoneyFatalErrorReason
  }

  object EmoneyRetryableError {
    /** Why an e-money payment failed and may be tried again. */
    enum class EmoneyRetryableErrorReason
  }
}
