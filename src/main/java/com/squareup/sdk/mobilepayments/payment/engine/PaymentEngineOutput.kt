package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.cardreader.CardreaderType
import com.squareup.posencryption.HieroglyphPinData
import com.squareup.protos.connect.v2.CompletePaymentRequest
import com.squareup.protos.connect.v2.CreatePaymentRequest
import com.squareup.protos.connect.v2.SetEmvDataRequest
import com.squareup.qrpushpayments.state.PushPaymentBuyer
import com.squareup.sdk.mobilepayments.cardreader.CardEntryMethod
import com.squareup.sdk.mobilepayments.core.ErrorDetails
import com.squareup.sdk.mobilepayments.firstparty.payment.ReaderVasResponse
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.InputMethod
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.EmoneyFatalError.EmoneyFatalErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.EmoneyRetryableError.EmoneyRetryableErrorReason
import com.squareup.sdk.mobilepayments.services.payment.CompletePaymentParameters
import com.squareup.protos.connect.v2.Payment as ConnectPayment

/** What the payment engine tells its parent: events along the way, and the result that ends it. */
internal sealed interface PaymentEngineOutput {
  /** Something happened; the payment goes on. */
  sealed class Event : PaymentEngineOutput {
    /** A card is being read; [info] tells what is known of it. */
    data class Processing(val info: ProcessingInfo) : Event() {
      sealed class ProcessingInfo {
        data object NoInfo : ProcessingInfo()

        data class SwipedCard(val card: Card, val readerType: CardreaderType) : ProcessingInfo()
      }
    }

    data class RetryableError(val reason: RetryableErrorReason) : Event()

    data class FatalError(
      val reason: FatalErrorReason,
      val details: List<ErrorDetails>,
      val failedPayment: ConnectPayment?,
      val processOffline: Boolean,
    ) : Event()

    /** The tap window closed; [manualEntryShown] when the card was being typed in then. */
    data class NfcTimeout(val manualEntryShown: Boolean, val processOffline: Boolean) : Event()

    data object HAS_APPROVED_SALE : Event()

    data object HAS_APPROVED_CAPTURE : Event()

    data object COLLECTING_ECR_PIN : Event()

    data object COLLECTING_EBT_PIN : Event()
  }

  /** How the payment ended. */
  sealed class Result : PaymentEngineOutput {
    /**
     * The payment was canceled for [reason]; after a fatal error, [details] and [failedPayment]
     * tell what the server said. [processOffline] tells whether it was to be stored offline.
     */
    data class Canceled(
      val reason: CanceledReason,
      val details: List<ErrorDetails> = emptyList(),
      val failedPayment: ConnectPayment? = null,
      val processOffline: Boolean,
    ) : Result() {
      sealed class CanceledReason {
        data object UserCanceled : CanceledReason()

        data class UserCanceledAfterFatalError(val reason: FatalErrorReason) : CanceledReason()

        data object UserCanceledAfterRetryableNetworkError : CanceledReason()

        data object ApplicationBackgrounded : CanceledReason()

        data class EmoneyUserCanceledAfterFatalError(val reason: EmoneyFatalErrorReason) : CanceledReason()

        data class EmoneyUserCanceledAfterRetryableError(val reason: EmoneyRetryableErrorReason) : CanceledReason()
      }
    }

    /** A payment to store offline and send later, instead of a payment taken. */
    sealed class PaymentPayload : Result() {
      data class CompletePaymentPayload(val params: CompletePaymentParameters) : PaymentPayload()

      data class CreatePaymentPayload(
        val request: CreatePaymentRequest,
        val inputMethod: InputMethod,
        val card: Card?,
      ) : PaymentPayload()

      /** A card read offline: the payment to create, and its card and EMV application. */
      sealed class EmvPayload : PaymentPayload() {
        abstract val request: CreatePaymentRequest
        abstract val card: Card
        abstract val applicationId: String
        abstract val applicationName: String

        sealed class DipPayload : EmvPayload() {
          /** An autocompleted dip: the payment is completed with the card's EMV data. */
          data class Completed(
            override val request: CreatePaymentRequest,
            override val card: Card,
            override val applicationId: String,
            override val applicationName: String,
            val completePaymentRequest: CompletePaymentRequest,
          ) : DipPayload()

          /** A dip completed later: the card's EMV data is set on the payment. */
          data class DelayCapture(
            override val request: CreatePaymentRequest,
            override val card: Card,
            override val applicationId: String,
            override val applicationName: String,
            val setEmvDataRequest: SetEmvDataRequest,
          ) : DipPayload()
        }

        data class ContactlessPayload(
          override val request: CreatePaymentRequest,
          override val card: Card,
          override val applicationId: String,
          override val applicationName: String,
        ) : EmvPayload()
      }
    }

    /** The payment was taken. */
    data class Success(val payment: Payment) : Result()

    data class VasResponseOutput(val readerVasResponse: ReaderVasResponse) : Result()
  }
}

/** The server is asked to authorize the payment. */
internal class AuthorizeWithServerRequestedEvent : PaymentEngineOutput.Event()

/** An e-money payment was taken. */
internal data class CompletedEmoneyPayment(
  val payment: Payment,
  val connectPayment: ConnectPayment?,
  val inputMethod: InputMethod,
) : PaymentEngineOutput

/** A check of an e-money card's balance ended. */
internal data object CheckBalanceResult : PaymentEngineOutput

/** A card typed in by hand, whose encrypted data the parent reads from [cardData]. */
internal class ManualEntryPayload(val card: Card, val cardData: () -> ByteArray) : PaymentEngineOutput

/** A buyer's wallet QR code, read from [qrCode]. */
internal class ScanQrPayload(val buyer: PushPaymentBuyer, val qrCode: () -> String) : PaymentEngineOutput

/** A card on file, with its PIN encrypted by [pinData] if one was typed. */
internal class CardOnFilePayload(
  val cardToken: String,
  val instrumentId: String,
  val pinData: () -> HieroglyphPinData?,
) : PaymentEngineOutput

internal data class HouseAccountPayload(val authToken: String, val token: String) : PaymentEngineOutput

/** An EBT card read at [previousState], with its PIN encrypted by [pinData] if one was typed. */
internal class EbtPayload(
  val previousState: PaymentEngineState,
  val pinData: () -> HieroglyphPinData?,
) : PaymentEngineOutput

/** A payment of [amount] taken by [tender], with no card entry methods. */
internal data class CreatePaymentPayload(
  val amount: Money,
  val cardEntryMethods: Set<CardEntryMethod>,
  val tender: Cash,
) : PaymentEngineOutput

/** Cash handed over by the buyer. */
internal data class Cash(val buyerSuppliedMoney: Money)

/** No card entry methods. */
internal val EMPTY_SET: Set<CardEntryMethod> = emptySet()

/** A cancel that gives no reason of its own: the user's. */
internal val NO_REASON: PaymentEngineOutput.Result.Canceled.CanceledReason =
  PaymentEngineOutput.Result.Canceled.CanceledReason.UserCanceled
