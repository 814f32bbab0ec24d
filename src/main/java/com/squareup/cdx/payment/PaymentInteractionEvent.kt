package com.squareup.cdx.payment

import com.squareup.cardreader.CardDescription
import com.squareup.cardreader.CardreaderType
import com.squareup.cardreader.EmvApplication
import com.squareup.cardreader.PaymentAccountType
import com.squareup.cardreader.PaymentFeatureOutput.CardAction
import okio.ByteString

/** What happens in an EMV payment: requests for the app, and the one result that ends it. */
sealed interface PaymentInteractionEvent : InteractionEvent {
  /** A card went into ([present]) or came out of the chip slot. */
  data class CardPresenceChanged(val present: Boolean) : PaymentInteractionEvent

  /** The chip failed and the card must be swiped, but no reader here reads swipes. */
  data object TechnicalFallbackRequiredButNoSwipeReader : PaymentInteractionEvent

  /** A phone tapped during the payment held the merchant's pass ([passData]). */
  data class VasResponse(val passData: ByteString) : PaymentInteractionEvent

  /** The built-in reader's encryption keys did not validate. */
  data object EcrKeyValidationFailed : PaymentInteractionEvent

  /** The built-in reader's encrypted card number. */
  data class EcrPanEncrypted(
    val encryptedPanblock: String,
    val encryptionIv: String,
    val hmacPan: String,
    val sealedTicket: String,
    val nonce: String,
    val pseudoPanblock: String,
  ) : PaymentInteractionEvent

  /** The built-in reader's encrypted PIN. */
  data class EcrPinEncrypted(
    val encryptedPinblock: String,
    val hmacPinblock: String,
    val pseudoPanblock: String,
  ) : PaymentInteractionEvent

  /** The payment waits for the app. */
  sealed interface Request : PaymentInteractionEvent {
    /** The card asks for online authorization; [requestData] goes to the server. */
    data class EmvAuthRequest(
      val cardDescription: CardDescription,
      val cardreaderType: CardreaderType,
      val contactless: Boolean,
      val requestData: ByteString,
    ) : Request

    data class AccountSelectionRequired(val accountTypes: List<PaymentAccountType>) : Request

    data class ApplicationSelectionRequired(val applications: List<EmvApplication>) : Request

    /** The card wants its PIN; [finalPinAttempt] when one wrong PIN more ends the payment. */
    data class PinRequest(
      val cardDescription: CardDescription,
      val canSkip: Boolean,
      val finalPinAttempt: Boolean,
    ) : Request

    /** The buyer must do [cardAction] before the payment goes on. */
    data class CardActionRequired(val cardAction: CardAction) : Request

    /** A swipe for the app to handle while the payment stays open. */
    data class SwipePassthrough(val swipe: SwipeEvent.SuccessfulSwipe) : Request

    /** The built-in reader wants the PIN typed on the device. */
    data object EcrPinRequest : Request
  }

  /** The payment ended. */
  sealed interface Result : PaymentInteractionEvent {
    /** The card approved; [data] is its final record. */
    data class PaymentApprovedByCard(val data: ByteString, val signatureRequested: Boolean) : Result

    data object PaymentCanceled : Result

    /** The card was swiped, which ends the EMV payment with its swipe. */
    data class PaymentCompletedBySuccessfulSwipe(val swipe: SwipeEvent.SuccessfulSwipe) : Result

    /** The Apple VAS read failed. */
    data object VasErrorResponse : Result

    /** The reader ended the payment for [terminatedReason]; the buyer may have to do [cardAction]. */
    data class PaymentTerminated(
      val terminatedReason: TerminatedReason,
      val cardAction: CardAction,
    ) : Result {
      /** Why a payment ended without approval. */
      enum class TerminatedReason {
        GenericDecline,
        VasPaymentError,
        TryAgain,
        CallBank,
        Declined,
        NotAccepted,
        NfcTimeout,
      }
    }
  }
}
