/*
 * Models each stage of a card-reader EMV payment as a sealed state hierarchy: setup states
 * (Initializing, WaitingForReaderToReconnect, WaitingForSwipesOnly) and InPayment states that wrap
 * an EmvPaymentInteraction. Every state exposes a Job. Setup states take it as a constructor
 * field, while InPayment reads it from the interaction. Each InPayment subtype fixes isCancelable,
 * which is false for PlayingTapToPayAnimation, CompletingWithCardOffline, FinishingWithServer and
 * contactless AuthorizingWithServer. Logging builds up in layers: the base toLogString gives
 * "SimpleName@hash", InPayment adds interaction and reader details, and some leaves add their own
 * fields.
 */
package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.cardreader.CardDescription
import com.squareup.cardreader.EmvApplication
import com.squareup.cardreader.PaymentAccountType
import com.squareup.cdx.payment.EmvPaymentInteraction
import com.squareup.cdx.payment.PaymentInteractionEvent
import com.squareup.container.Loggable
import com.squareup.posencryption.HieroglyphPanData
import com.squareup.posencryption.HieroglyphPinData
import com.squareup.sdk.mobilepayments.payment.InputMethod
import com.squareup.sdk.mobilepayments.payment.engine.RetryableErrorReason
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentResult
import kotlinx.coroutines.Job

internal sealed class EmvWorkflowState : Loggable {
  /**
   * The coroutine Job tied to this state, exposed on every state through this abstract property.
   */
  abstract val job: Job

  /**
   * Records why the workflow entered a waiting state: it has just started, a retryable reader
   * error occurred, or an NFC read timed out.
   */
  sealed class Reason {
    data object Started : Reason()
    data class ReaderError(
      val error: RetryableErrorReason.RetryableReaderErrorReason
    ) : Reason()
    data object NfcTimedOut : Reason()
  }

  data class Initializing(
    override val job: Job
  ) : EmvWorkflowState()

  data class WaitingForReaderToReconnect(
    override val job: Job,
    val reason: Reason,
  ) : EmvWorkflowState() {
    /**
     * Appends the reason to the base "SimpleName@hash" string, for example
     * "WaitingForReaderToReconnect@123, reason=NfcTimedOut".
     */
    override fun toLogString(): String = super.toLogString() + ", reason=$reason"
  }

  data class WaitingForSwipesOnly(
    override val job: Job,
    val reason: Reason
  ) : EmvWorkflowState() {
    override fun toLogString(): String = super.toLogString() + ", reason=$reason"
  }

  /**
   * The state while a payment interaction is active. isCancelable is fixed by each subclass's
   * constructor call. Reading job throws IllegalStateException through error() when the
   * interaction is not an AutoCancelableEmvPaymentInteraction.
   */
  sealed class InPayment(open val isCancelable: Boolean) : EmvWorkflowState() {
    abstract val emvPaymentInteraction: EmvPaymentInteraction
    /**
     * Copied into each state built for the same interaction, so the flag survives transitions
     * between InPayment states.
     */
    abstract val firstPaymentAttemptFailed: Boolean

    // Only auto-cancelable interactions carry a job.
    override val job: Job
      get() = (emvPaymentInteraction as? AutoCancelableEmvPaymentInteraction)?.job
        ?: error("Expected EmvPaymentInteractionWithContext, not a RealEmvPaymentInteraction")

    /**
     * Logs hash codes and a reader name instead of card data. If activeReader is null, both reader
     * fields print "null". For a WaitingForCard the result looks like "WaitingForCard@h,
     * emvPaymentInteraction=h1, activeReader=h2, interactionReader=name, isCancelable=true,
     * reason=Started".
     */
    override fun toLogString(): String =
      super.toLogString() +
        ", emvPaymentInteraction=${emvPaymentInteraction.hashCode()}" +
        ", activeReader=${emvPaymentInteraction.activeReader?.hashCode()}" +
        ", interactionReader=${emvPaymentInteraction.activeReader?.identifier?.analyticsName()}" +
        ", isCancelable=$isCancelable"

    data class WaitingForCard(
      override val emvPaymentInteraction: EmvPaymentInteraction,
      override val firstPaymentAttemptFailed: Boolean,
      val reason: EmvWorkflowState.Reason
    ) : InPayment(isCancelable = true) {
      override fun toLogString(): String = super.toLogString() + ", reason=$reason"
    }

    data class RetryableNetworkError(
      override val emvPaymentInteraction: EmvPaymentInteraction,
      override val firstPaymentAttemptFailed: Boolean,
      val reason: RetryableErrorReason.RetryableNetworkErrorReason,
      val previousState: EmvWorkflowState
    ) : InPayment(isCancelable = true) {
      /**
       * Logs only the reason's class name, then the previous state's log string in brackets. If
       * previousState is itself a RetryableNetworkError, the brackets nest once for each level.
       */
      override fun toLogString(): String =
        super.toLogString() +
          ", reason=${reason::class.java.simpleName}" +
          ", previousState=[${previousState.toLogString()}]"
    }

    // Contactless authorizations can't be canceled while waiting on the server.
    data class AuthorizingWithServer(
      override val emvPaymentInteraction: EmvPaymentInteraction,
      override val firstPaymentAttemptFailed: Boolean,
      val payload: EmvPayload,
      val emvAuthRequest: PaymentInteractionEvent.Request.EmvAuthRequest
    ) : InPayment(isCancelable = !payload.contactless) {

      /**
       * The chip or contactless data sent for server authorization. cardBytes is a ByteArray, so
       * equals and hashCode below are written by hand to compare its contents; the generated
       * versions would compare array references.
       */
      data class EmvPayload(
        val contactless: Boolean,
        val cardPresenceRequired: Boolean,
        val card: CardDescription?,
        val cardBytes: ByteArray,
        val encryptedPanData: HieroglyphPanData? = null,
        val encryptedPinData: HieroglyphPinData? = null
      ) {
        /**
         * Derived from contactless, so it can't disagree with that flag: contactless=true gives
         * CONTACTLESS, and false gives CHIP.
         */
        val inputMethod: InputMethod
          get() = if (contactless) InputMethod.CONTACTLESS else InputMethod.CHIP

        /**
         * Uses the usual 31-multiplier scheme over every field, with contentHashCode for cardBytes
         * and 0 for each null field. Two payloads holding equal bytes in different arrays
         * therefore hash alike.
         */
        override fun hashCode(): Int {
          var result = contactless.hashCode()
          result = 31 * result + cardPresenceRequired.hashCode()
          result = 31 * result + (card?.hashCode() ?: 0)
          result = 31 * result + cardBytes.contentHashCode()
          result = 31 * result + (encryptedPanData?.hashCode() ?: 0)
          result = 31 * result + (encryptedPinData?.hashCode() ?: 0)
          return result
        }

        /**
         * Checks the same six fields as hashCode, so equal payloads always share a hash. cardBytes
         * is compared by content.
         */
        override fun equals(other: Any?): Boolean {
          if (this === other) return true
          if (javaClass != other?.javaClass) return false
          other as EmvPayload
          if (contactless != other.contactless) return false
          if (cardPresenceRequired != other.cardPresenceRequired) return false
          if (card != other.card) return false
          if (!cardBytes.contentEquals(other.cardBytes)) return false
          if (encryptedPanData != other.encryptedPanData) return false
          if (encryptedPinData != other.encryptedPinData) return false
          return true
        }
      }

      /**
       * Logs only the payload's class name, which keeps card bytes and encrypted PAN and PIN data
       * out of logs.
       */
      override fun toLogString(): String = super.toLogString() + ", payload=${payload::class.java.simpleName}"
    }

    data class WaitingForEncryptedEcrPan(
      override val emvPaymentInteraction: EmvPaymentInteraction,
      override val firstPaymentAttemptFailed: Boolean,
      val pinRequired: Boolean,
      val emvAuthRequest: PaymentInteractionEvent.Request.EmvAuthRequest
    ) : InPayment(isCancelable = true)

    /**
     * Not cancelable. Unlike WaitingForEncryptedEcrPan, it carries the encrypted PAN, which is
     * non-null here.
     */
    data class PlayingTapToPayAnimation(
      override val emvPaymentInteraction: EmvPaymentInteraction,
      override val firstPaymentAttemptFailed: Boolean,
      val pinRequired: Boolean,
      val emvAuthRequest: PaymentInteractionEvent.Request.EmvAuthRequest,
      val encryptedPanData: HieroglyphPanData
    ) : InPayment(isCancelable = false)

    data class AuthorizingWithCard(
      override val emvPaymentInteraction: EmvPaymentInteraction,
      override val firstPaymentAttemptFailed: Boolean
    ) : InPayment(isCancelable = true)

    /**
     * Keeps the server's successful result, the input method and whether the card must stay
     * present while the reader completes the payment. Only cardPresenceRequired is added to the
     * log.
     */
    data class CompletingWithCard(
      override val emvPaymentInteraction: EmvPaymentInteraction,
      override val firstPaymentAttemptFailed: Boolean,
      val cardPresenceRequired: Boolean,
      val successResult: CreatePaymentResult.SuccessfulPayment,
      val inputMethod: InputMethod
    ) : InPayment(isCancelable = true) {

      override fun toLogString(): String = super.toLogString() + ", cardPresenceRequired=$cardPresenceRequired"
    }

    /**
     * Not cancelable. It holds the original auth request rather than a server result.
     */
    data class CompletingWithCardOffline(
      override val emvPaymentInteraction: EmvPaymentInteraction,
      override val firstPaymentAttemptFailed: Boolean,
      val inputMethod: InputMethod,
      val emvAuthRequest: PaymentInteractionEvent.Request.EmvAuthRequest
    ) : InPayment(isCancelable = false)

    /**
     * Not cancelable. emvDataFromReader is a ByteArray left to the generated data-class equality.
     */
    data class FinishingWithServer(
      override val emvPaymentInteraction: EmvPaymentInteraction,
      override val firstPaymentAttemptFailed: Boolean,
      val autoComplete: Boolean,
      val successResult: CreatePaymentResult.SuccessfulPayment,
      val emvDataFromReader: ByteArray,
      val readerRequestsSignature: Boolean
    ) : InPayment(isCancelable = false)

    /**
     * canSkip and finalPinAttempt describe the current PIN prompt. cardDescription may be null.
     */
    data class PinEntry(
      override val emvPaymentInteraction: EmvPaymentInteraction,
      override val firstPaymentAttemptFailed: Boolean,
      val cardDescription: CardDescription?,
      val canSkip: Boolean,
      val finalPinAttempt: Boolean
    ) : InPayment(isCancelable = true)

    /**
     * Holds the EMV applications offered to the buyer for selection.
     */
    data class ApplicationSelection(
      override val emvPaymentInteraction: EmvPaymentInteraction,
      override val firstPaymentAttemptFailed: Boolean,
      val applications: List<EmvApplication>
    ) : InPayment(isCancelable = true)

    /**
     * Holds the account types offered to the buyer for selection.
     */
    data class AccountSelection(
      override val emvPaymentInteraction: EmvPaymentInteraction,
      override val firstPaymentAttemptFailed: Boolean,
      val accounts: List<PaymentAccountType>
    ) : InPayment(isCancelable = true)

    data class EcrPinRequired(
      override val emvPaymentInteraction: EmvPaymentInteraction,
      override val firstPaymentAttemptFailed: Boolean
    ) : InPayment(isCancelable = true)

    // firstPaymentAttemptFailed is not part of equality.
    data class ActionRequired(
      override val emvPaymentInteraction: EmvPaymentInteraction,
      override val firstPaymentAttemptFailed: Boolean,
      val authDataFromServer: ByteArray,
      val inputMethod: InputMethod,
      val cardPresenceRequired: Boolean
    ) : InPayment(isCancelable = true) {
      // Compares authDataFromServer by content, so equal server data in different arrays still
      // matches.
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ActionRequired

        if (emvPaymentInteraction != other.emvPaymentInteraction) return false
        if (!authDataFromServer.contentEquals(other.authDataFromServer)) return false
        if (inputMethod != other.inputMethod) return false
        if (cardPresenceRequired != other.cardPresenceRequired) return false

        return true
      }

      // Hashes exactly the four fields that equals compares, which keeps the equals/hashCode
      // contract when firstPaymentAttemptFailed differs.
      override fun hashCode(): Int {
        var result = emvPaymentInteraction.hashCode()
        result = 31 * result + authDataFromServer.contentHashCode()
        result = 31 * result + inputMethod.hashCode()
        result = 31 * result + cardPresenceRequired.hashCode()
        return result
      }
    }

    // firstPaymentAttemptFailed is not part of equality.
    data class EcrPinEntry(
      override val emvPaymentInteraction: EmvPaymentInteraction,
      override val firstPaymentAttemptFailed: Boolean,
      val encryptedPanData: HieroglyphPanData,
      val pinDigits: ByteArray,
      val emvAuthRequest: PaymentInteractionEvent.Request.EmvAuthRequest
    ) : InPayment(isCancelable = true) {
      /**
       * Compares pinDigits by content and the other three fields with equals.
       */
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EcrPinEntry

        if (emvPaymentInteraction != other.emvPaymentInteraction) return false
        if (encryptedPanData != other.encryptedPanData) return false
        if (!pinDigits.contentEquals(other.pinDigits)) return false
        if (emvAuthRequest != other.emvAuthRequest) return false

        return true
      }

      /**
       * Hashes the same four fields as equals. pinDigits uses contentHashCode, so instances
       * holding equal digits hash alike.
       */
      override fun hashCode(): Int {
        var result = emvPaymentInteraction.hashCode()
        result = 31 * result + encryptedPanData.hashCode()
        result = 31 * result + pinDigits.contentHashCode()
        result = 31 * result + emvAuthRequest.hashCode()
        return result
      }
    }
  }

  override fun toString(): String {
    return toLogString()
  }

  /**
   * The base of every log string. For data-class states, hashCode() is computed from their fields.
   */
  override fun toLogString(): String {
    return "${this::class.java.simpleName}@${hashCode()}"
  }
}
