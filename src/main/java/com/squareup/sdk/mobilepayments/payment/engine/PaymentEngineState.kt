package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.cardreader.CardDescription
import com.squareup.cardreader.CardreaderType
import com.squareup.cdx.payment.SwipeEvent
import com.squareup.container.Loggable
import com.squareup.sdk.mobilepayments.core.ErrorDetails
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.InputMethod
import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters
import com.squareup.protos.connect.v2.Payment as ConnectPayment

/** Where the payment engine stands. Logs show a state by its class name and hash code only. */
internal abstract class PaymentEngineState : Loggable {
  /** How the card was read, once known. */
  open val inputMethod: InputMethod? get() = null

  override fun toLogString(): String = "${this::class.java.simpleName}@${hashCode()}"

  /** A payment under way; [isCancelable] tells whether the buyer may still cancel it. */
  sealed class InPayment(open val isCancelable: Boolean = true) : PaymentEngineState() {
    /** Waiting for a card or another way to pay; [nfcTimeout] when the last tap window closed. */
    data class WaitingForMethodSelection(val nfcTimeout: Boolean) : InPayment()

    data class CollectingManualCardEntry(val params: ManualCardEntryCreatePaymentParams) : InPayment() {
      override val inputMethod get() = InputMethod.MANUAL
    }

    /** The payment is being taken without the card (a capture of a payment made before). */
    data object CapturingWithoutCardPresent : InPayment()

    /** A card is being read. */
    sealed class Processing(isCancelable: Boolean) : InPayment(isCancelable) {
      data class ProcessingEmv(
        val method: InputMethod,
        val cancelable: Boolean,
      ) : Processing(cancelable) {
        override val inputMethod get() = method
      }

      data class ProcessingSwipe(
        val fallbackType: CreatePaymentParameters.FallbackType,
        val cardDescription: CardDescription,
        val cardData: ByteArray,
        val cardreaderType: CardreaderType,
      ) : Processing(isCancelable = true) {
        override val inputMethod get() = InputMethod.SWIPED
      }
    }

    /** The card's data went to the server, which is authorizing the payment. */
    data class AuthorizingWithServer(
      val payload: AuthorizingWithServerPayload,
      override val inputMethod: InputMethod = payload.inputMethod,
    ) : InPayment(isCancelable = false) {
      /** What the server authorizes. */
      sealed class AuthorizingWithServerPayload {
        abstract val inputMethod: InputMethod

        /** A card's data. */
        sealed class CardPayload : AuthorizingWithServerPayload() {
          data class SwipePayload(
            val swipe: SwipeEvent.SuccessfulSwipe,
            val card: Card,
            val cardDescription: CardDescription,
            val fallbackType: CreatePaymentParameters.FallbackType,
            val readerType: CardreaderType,
          ) : CardPayload() {
            override val inputMethod get() = swipe.inputMethodType.asInputMethod()
          }

          /** A card typed in by hand; [cardData] is its encrypted number, expiry and code. */
          data class ManualEntryPayload(
            val card: Card,
            val cardData: String,
          ) : CardPayload() {
            override val inputMethod get() = InputMethod.MANUAL
          }
        }
      }
    }
  }

  /**
   * The payment was approved. It keeps the [previousState] it came from, whether the reader asks
   * for a signature, and whether the issuer does.
   */
  data class Approved(
    val payment: Payment,
    val connectPayment: ConnectPayment,
    val previousState: InPayment,
    val readerRequestsSignature: Boolean,
    val issuerRequestsSignature: Boolean,
  ) : InPayment(isCancelable = false) {
    override val inputMethod get() = previousState.inputMethod
  }

  /** The payment ended for [reason]; [details] and [failedPayment] tell what the server said. */
  data class FatalError(
    val reason: FatalErrorReason,
    val details: List<ErrorDetails> = listOf(),
    val failedPayment: ConnectPayment? = null,
  ) : PaymentEngineState()
}

/** A payment stopped in a way that may be tried again: at [errorState], or after a VAS failure. */
internal data class RetryableError(
  val errorState: RetryableErrorState,
  val retryableVasFailureState: RetryableVasFailureState? = null,
) : PaymentEngineState.InPayment() {
  override val inputMethod get() = errorState.method
}

/** What a retryable error keeps to go on from. */
internal sealed class RetryableErrorState {
  abstract val method: InputMethod
}

internal data class RetryableReaderErrorState(
  val reason: RetryableErrorReason.RetryableReaderErrorReason,
  override val method: InputMethod,
) : RetryableErrorState()

/** A network error keeps the [authorizationPayload] that a retry sends again. */
internal data class RetryableNetworkErrorState(
  val authorizationPayload: PaymentEngineState.InPayment.AuthorizingWithServer.AuthorizingWithServerPayload,
  val offlineEnabled: Boolean,
  val reason: RetryableErrorReason.RetryableNetworkErrorReason,
  override val method: InputMethod,
) : RetryableErrorState()

/** A VAS exchange failed while the payment was at [previousState]. */
internal data class RetryableVasFailureState(val previousState: PaymentEngineState)

/** Fetching the key that EBT PINs are encrypted with. */
internal data object FetchingEbtKey : PaymentEngineState.InPayment()

/** A swipe is being sent. */
internal data class SwipeUnderwayState(val params: SwipeUnderwayProps) : PaymentEngineState.InPayment() {
  override val inputMethod get() = params.swipe.inputMethodType.asInputMethod()
}

/** What a swipe under way is for. */
internal sealed class SwipeUnderwayProps {
  abstract val swipe: SwipeEvent.SuccessfulSwipe
}

internal data class SwipeUnderwayCreatePaymentProps(
  val creationData: com.squareup.sdk.mobilepayments.payment.PaymentParameters,
  val newCardholderInfoData: com.squareup.sdk.mobilepayments.firstparty.payment.NewCardholderInfoData?,
  override val swipe: SwipeEvent.SuccessfulSwipe,
  val fallbackType: CreatePaymentParameters.FallbackType,
  val offlineEnabled: Boolean,
) : SwipeUnderwayProps()

internal data class SwipeUnderwayCaptureSignatureProps(
  val capturePaymentPropsToSign: com.squareup.sdk.mobilepayments.services.payment.CompletePaymentParameters,
  override val swipe: SwipeEvent.SuccessfulSwipe,
  val fallbackType: CreatePaymentParameters.FallbackType,
  val offlineEnabled: Boolean,
) : SwipeUnderwayProps()

/** An approved sale; it lands on the signature screen when the server asks for a signature. */
internal data class ApprovedResult(
  val approvedPayment: Payment,
  val connectPayment: ConnectPayment,
  val createPaymentPropsData: com.squareup.sdk.mobilepayments.payment.PaymentParameters,
  val newCardholderInfoData: com.squareup.sdk.mobilepayments.firstparty.payment.NewCardholderInfoData?,
  val inputMethod: InputMethod,
) {
  val landWithSignatureRequirement: Boolean get() = connectPayment.requires_buyer_signature == true
}

internal data class ApprovedPaymentAuth(val approvedResult: ApprovedResult) : PaymentEngineState.InPayment() {
  override val inputMethod get() = approvedResult.inputMethod
}

internal data class ApprovedManualEntry(val approvedResult: ApprovedResult) : PaymentEngineState.InPayment() {
  override val inputMethod get() = approvedResult.inputMethod
}

/** An approved capture of a payment made before, with or without a signature. */
internal data class AuthorizedPaymentApprovedResult(
  val approvedPayment: Payment,
  val connectPayment: ConnectPayment,
  val capturePaymentProps: com.squareup.sdk.mobilepayments.services.payment.CompletePaymentParameters,
  val newCardholderInfoData: com.squareup.sdk.mobilepayments.firstparty.payment.NewCardholderInfoData?,
  val hasSignature: Boolean,
  val inputMethod: InputMethod,
)

internal data class AuthorizedPaymentApprovedPaymentAuth(
  val approvedResult: AuthorizedPaymentApprovedResult,
) : PaymentEngineState.InPayment() {
  override val inputMethod get() = approvedResult.inputMethod
}

/** The built-in reader waits for the PIN typed on the device. */
internal class CollectingEcrPin : PaymentEngineState.InPayment()

internal data class CollectingManualSignedCardEntry(
  val params: ManualCardEntrySignatureCaptureParams,
) : PaymentEngineState.InPayment() {
  override val inputMethod get() = InputMethod.MANUAL
}

internal data class ManualCardEntryCreatePaymentParams(
  val creationData: com.squareup.sdk.mobilepayments.payment.PaymentParameters,
  val newCardholderInfoData: com.squareup.sdk.mobilepayments.firstparty.payment.NewCardholderInfoData?,
  val offlineEnabled: Boolean,
)

internal data class ManualCardEntrySignatureCaptureParams(
  val capturePaymentProps: com.squareup.sdk.mobilepayments.services.payment.CompletePaymentParameters,
  val newCardholderInfoData: com.squareup.sdk.mobilepayments.firstparty.payment.NewCardholderInfoData?,
  val offlineEnabled: Boolean,
)

/** Scanning a buyer's wallet QR code. */
internal data class CollectingQrCode(val params: CollectingQrCodeCreatePaymentParams) : PaymentEngineState.InPayment()

internal data class CollectingQrCodeCreatePaymentParams(
  val creationData: com.squareup.sdk.mobilepayments.payment.PaymentParameters,
  val newCardholderInfoData: com.squareup.sdk.mobilepayments.firstparty.payment.NewCardholderInfoData?,
  val offlineEnabled: Boolean,
  val externalPaymentProviderNickname: String?,
)

internal data class RecordingExternalPayment(val params: RecordExternalParams) : PaymentEngineState.InPayment()

internal data class RecordExternalParams(
  val creationData: com.squareup.sdk.mobilepayments.payment.PaymentParameters,
  val externalPaymentDetails: com.squareup.sdk.mobilepayments.payment.ExternalPaymentDetails,
)

/** The PIN of a card on file is being typed; [formattedPinBlock] holds the digits so far. */
internal data class CollectingCardOnFilePin(
  val cardToken: String,
  val instrumentId: String,
  val formattedPinBlock: ByteArray,
) : PaymentEngineState.InPayment()

/** The PIN of an EBT card is being typed, after [previousPredecessorState]. */
internal data class CollectingEbtPin(
  val previousPredecessorState: PaymentEngineState,
  val formattedPinBlock: ByteArray,
) : PaymentEngineState.InPayment()

/**
 * The payment was canceled for [reason]. It is both the state the engine ends in and the output
 * that tells its parent so.
 */
internal data class Canceled(
  override val inputMethod: InputMethod?,
  val reason: PaymentEngineOutput.Result.Canceled.CanceledReason,
  val errors: List<ErrorDetails> = listOf(),
  val failedPayment: ConnectPayment? = null,
) : PaymentEngineState(), PaymentEngineOutput

/** The payment ended for [reason]: both the state and the output that tells the parent. */
internal data class FatalError(val reason: FatalErrorReason) : PaymentEngineState(), PaymentEngineOutput
