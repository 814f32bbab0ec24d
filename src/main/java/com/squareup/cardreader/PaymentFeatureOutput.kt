package com.squareup.cardreader

import okio.ByteString

/** What the reader's payment feature reports. */
sealed interface PaymentFeatureOutput : ReaderMessage.ReaderOutput {
  /** A card went into the chip slot ([present]) or came out. */
  data class CardPresenceChanged(val present: Boolean) : PaymentFeatureOutput

  /**
   * The card asks for online authorization: [requestData] is its request (ARQC and the data around
   * it), to send to the server.
   */
  data class EmvAuthRequest(
    val cardDescription: CardDescription,
    val requestData: ByteString,
    val contactless: Boolean,
  ) : PaymentFeatureOutput

  data class AccountSelectionRequired(val accountTypes: List<PaymentAccountType>) : PaymentFeatureOutput

  data class ApplicationSelectionRequired(val applications: List<EmvApplication>) : PaymentFeatureOutput

  /** The card wants its PIN, on the app's PIN pad. */
  data class PinRequested(
    val cardDescription: CardDescription,
    val canSkip: Boolean,
    val finalPinAttempt: Boolean,
  ) : PaymentFeatureOutput

  /** The buyer must do something with the card before the payment can go on. */
  data class CardActionRequired(val cardAction: CardAction) : PaymentFeatureOutput

  /** The card approved the payment; [data] is its final record. */
  data class PaymentApproved(val data: ByteString, val signatureRequested: Boolean) : PaymentFeatureOutput

  /** The payment ended without approval. */
  data class PaymentTerminated(val reason: TerminationReason, val cardAction: CardAction) : PaymentFeatureOutput

  data object PaymentCanceled : PaymentFeatureOutput

  /** A card was swiped; [cardData] is its encrypted track data. */
  data class SwipeSucceeded(val cardDescription: CardDescription, val cardData: ByteString) : PaymentFeatureOutput

  /** The Apple VAS pass of a tapped phone, or [passData] null when it held none of the merchant's. */
  data class AppleVasResult(val passData: ByteString?) : PaymentFeatureOutput

  /** What a buyer must do with the card. */
  enum class CardAction {
    None,
    InsertCard,
    InsertFromContactless,
    RemoveCard,
    SwipeCard,
    TryAnotherCard,
  }

  /** Why a payment ended without approval. */
  enum class TerminationReason {
    Declined,
    GenericDecline,
    CallBank,
    TryAgain,
    NotAccepted,
    NfcTimeout,
  }
}
