// Stand-in for a card reader device, which cannot be had here: it sits behind the app's own
// reader-messaging interface (SingleCardreaderMessenger) and answers what the app sends as a reader
// would, and lets a card be inserted, tapped or swiped.
package standin.cardreader

import com.squareup.cardreader.AudioBackendMessage
import com.squareup.cardreader.CardDescription
import com.squareup.cardreader.CardReaderFeatureMessage
import com.squareup.cardreader.CardReaderFeatureOutput
import com.squareup.cardreader.CoreDumpFeatureMessage
import com.squareup.cardreader.EcrFeatureMessage
import com.squareup.cardreader.EmvApplication
import com.squareup.cardreader.EventLogFeatureMessage
import com.squareup.cardreader.PaymentAccountType
import com.squareup.cardreader.PaymentFeatureMessage
import com.squareup.cardreader.PaymentFeatureOutput
import com.squareup.cardreader.PaymentFeatureOutput.CardAction
import com.squareup.cardreader.PaymentFeatureOutput.TerminationReason
import com.squareup.cardreader.PowerFeatureMessage
import com.squareup.cardreader.ReaderFeatureFlag
import com.squareup.cardreader.ReaderMessage
import com.squareup.cardreader.RecordData
import com.squareup.cardreader.RecordPaymentFeatureOutput
import com.squareup.cardreader.NdefApplicationType
import com.squareup.cardreader.SecureTouchFeatureMessage
import com.squareup.cardreader.SingleCardreaderMessenger
import com.squareup.cardreader.SystemFeatureMessage
import com.squareup.cardreader.SystemFeatureOutput
import com.squareup.cardreader.TamperFeatureMessage
import com.squareup.cardreader.TamperFeatureOutput
import com.squareup.cardreader.TamperFeatureOutput.TamperStatus
import com.squareup.cardreader.UserInteractionFeatureMessage
import com.squareup.cardreader.lcr.CrCardreaderType
import com.squareup.cardreaders.CardreaderIdentifier
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import okio.ByteString
import okio.ByteString.Companion.toByteString

/**
 * One reader, of the [Settings.model] it is set to. Commands go in through [send]; its answers and
 * what a card does come out on [responses]. [insertCard], [tapCard] and [swipeCard] use
 * [Settings.card]. An R4 has no reader core and answers nothing, as a magstripe reader in the
 * headphone jack does.
 */
class StandInCardreader(
  val identifier: CardreaderIdentifier = CardreaderIdentifier.BleCardreaderIdentifier("5C:F3:70:00:00:01"),
  @Volatile var settings: Settings = Settings(),
) : SingleCardreaderMessenger {
  /** What the reader is and holds. */
  data class Settings(
    val model: Model = Model.R12,
    val tamperStatus: TamperStatus = TamperStatus.TamperStatusNormal,
    val card: Card = Card(),
    val serialNumber: String = "0000000000000001",
    val firmwareVersion: String = "4.2.0",
    val commsVersion: String = "1.1.0",
  )

  /** The reader models it can be, with the type code each reports at ready. */
  enum class Model(val readerType: CrCardreaderType?, val chip: Boolean, val contactless: Boolean) {
    R4(null, chip = false, contactless = false),
    R6(CrCardreaderType.CR_CARDREADER_READER_TYPE_R6, chip = true, contactless = false),
    R12(CrCardreaderType.CR_CARDREADER_READER_TYPE_R12, chip = true, contactless = true),
  }

  /**
   * A card, or a phone held to the reader. [pin] null means the card asks for none. [vasPass] is
   * the merchant pass a phone holds, [records] what an NFC tag holds. [offlineLimit] is the most the
   * card approves on its own when its issuer cannot be asked.
   */
  data class Card(
    val bin: String = "411111",
    val last4: String = "1111",
    val name: String? = "JANE DOE",
    val pin: String? = null,
    val applications: List<EmvApplication> = listOf(EmvApplication("A0000000031010", "VISA CREDIT")),
    val accountTypes: List<PaymentAccountType> = listOf(PaymentAccountType.PAYMENT_ACCOUNT_TYPE_DEFAULT),
    val signatureRequested: Boolean = false,
    val vasPass: String? = null,
    val records: List<RecordData> = emptyList(),
    val offlineLimit: Long = 100_000,
  ) {
    val description: CardDescription get() = CardDescription(bin, last4, name)
  }

  private val outputs = PublishSubject.create<ReaderMessage.ReaderOutput>().toSerialized()
  override val responses: Observable<ReaderMessage.ReaderOutput> = outputs

  /** Every command received, in order. */
  val received: MutableList<ReaderMessage.ReaderInput> = java.util.Collections.synchronizedList(mutableListOf())

  private val initializedFeatures = mutableSetOf<Class<*>>()
  var lcrFeatureFlags: List<ReaderFeatureFlag> = emptyList()
    private set
  var systemFeatureFlags: List<ReaderFeatureFlag> = emptyList()
    private set

  private var cardInserted = false
  private var payment: Payment? = null

  /** A payment under way, and the step its card is at. */
  private class Payment(val amount: Long) {
    var card: Card? = null
    var contactless = false
    var step = Step.WaitingForCard
    val pinDigits = StringBuilder()
    var pinTriesLeft = PIN_TRIES
  }

  private enum class Step { WaitingForCard, ChoosingApplication, ChoosingAccount, EnteringPin, Authorizing }

  /** A VAS or record read waiting for a tap, and the card tapped for a record read. */
  private var vasMerchantIds: List<String>? = null
  private var recordRequested = false
  private var recordCard: Card? = null

  override fun send(message: ReaderMessage.ReaderInput) = synchronized(this) {
    received += message
    if (settings.model == Model.R4) return@synchronized
    when (message) {
      is CardReaderFeatureMessage.InitializeCardReaderFeature -> {
        emit(CardReaderFeatureOutput.OnCardReaderFeatureInitialized)
        emit(CardReaderFeatureOutput.OnCommsVersionAcquired(settings.commsVersion))
      }
      is CardReaderFeatureMessage.SetLcrFeatureFlags -> {
        lcrFeatureFlags = message.featureFlags
        emit(CardReaderFeatureOutput.LcrFeatureFlagsSuccess)
      }
      is SystemFeatureMessage.SetFeatureFlags -> {
        systemFeatureFlags = message.featureFlags
        emit(SystemFeatureOutput.FeatureFlagsSuccess)
      }
      SystemFeatureMessage.RequestSystemInfo -> {
        emit(SystemFeatureOutput.HardwareSerialNumberReceived(settings.serialNumber))
        emit(SystemFeatureOutput.FirmwareVersionReceived(settings.firmwareVersion))
      }
      TamperFeatureMessage.RequestTamperStatus -> emit(TamperFeatureOutput.OnTamperStatus(settings.tamperStatus))
      TamperFeatureMessage.RequestTamperData -> emit(TamperFeatureOutput.OnTamperData(tamperData()))
      TamperFeatureMessage.ClearFlaggedStatus -> if (settings.tamperStatus == TamperStatus.TamperStatusFlagged) {
        settings = settings.copy(tamperStatus = TamperStatus.TamperStatusNormal)
      }
      is AudioBackendMessage -> Unit
      is PaymentFeatureMessage -> {
        if (message is PaymentFeatureMessage.InitializePaymentFeature) featureInitialized(message) else onPayment(message)
      }
      is SystemFeatureMessage, is EventLogFeatureMessage, is TamperFeatureMessage, is PowerFeatureMessage,
      is UserInteractionFeatureMessage, is EcrFeatureMessage, is CoreDumpFeatureMessage, is SecureTouchFeatureMessage,
      -> featureInitialized(message)
    }
  }

  /** Reports ready once every feature has been initialized. */
  private fun featureInitialized(message: ReaderMessage.ReaderInput) {
    initializedFeatures += message.javaClass
    if (initializedFeatures.size == FEATURE_COUNT) {
      emit(CardReaderFeatureOutput.OnReaderReady(settings.model.readerType!!.swigValue))
    }
  }

  private fun onPayment(message: PaymentFeatureMessage) {
    val payment = payment
    when (message) {
      is PaymentFeatureMessage.StartEmvPayment -> {
        this.payment = Payment(message.amountAuthorized)
        if (cardInserted) startCard(settings.card, contactless = false)
      }
      is PaymentFeatureMessage.SelectApplication -> if (payment?.step == Step.ChoosingApplication) {
        if (message.application in payment.card!!.applications) nextStep(Step.ChoosingApplication)
      }
      is PaymentFeatureMessage.SelectAccountType -> if (payment?.step == Step.ChoosingAccount) {
        if (message.accountType in payment.card!!.accountTypes) nextStep(Step.ChoosingAccount)
      }
      is PaymentFeatureMessage.OnPinDigitEntered -> if (payment?.step == Step.EnteringPin) {
        payment.pinDigits.append(message.digit)
      }
      PaymentFeatureMessage.OnPinPadReset -> payment?.pinDigits?.setLength(0)
      PaymentFeatureMessage.SubmitPinBlock -> if (payment?.step == Step.EnteringPin) checkPin(payment)
      PaymentFeatureMessage.OnPinBypass -> Unit
      is PaymentFeatureMessage.ProcessArpc -> if (payment?.step == Step.Authorizing) {
        this.payment = null
        // An empty response means the issuer could not be asked: the card decides offline, up to its limit.
        val offline = message.arpc.size == 0
        val approved = if (offline) payment.amount <= payment.card!!.offlineLimit else String(message.arpc.toByteArray()).startsWith(APPROVED)
        if (approved) {
          val code = if (offline) OFFLINE_APPROVED else APPROVED
          emit(PaymentFeatureOutput.PaymentApproved(approvalData(payment, code), payment.card!!.signatureRequested))
        } else {
          emit(PaymentFeatureOutput.PaymentTerminated(TerminationReason.Declined, CardAction.None))
        }
      }
      PaymentFeatureMessage.CancelPayment -> {
        this.payment = null
        vasMerchantIds = null
        recordRequested = false
        emit(PaymentFeatureOutput.PaymentCanceled)
      }
      is PaymentFeatureMessage.StartAppleVas -> vasMerchantIds = message.merchantIds
      PaymentFeatureMessage.StartRecordRequest -> recordRequested = true
      is PaymentFeatureMessage.ProvideMerchantId -> recordCard?.let { card ->
        recordCard = null
        card.records.forEachIndexed { index, record ->
          emit(
            RecordPaymentFeatureOutput.OnRecordRequestComplete(
              NdefApplicationType.NDEF_APPLICATION_TYPE_LOYALTY,
              message.merchantId.toByteArray(),
              card.uid(),
              index,
              card.records.size,
              record,
              0,
            ),
          )
        }
      }
      is PaymentFeatureMessage.InitializePaymentFeature -> Unit
    }
  }

  /** Puts [Settings.card] in the chip slot. */
  fun insertCard() = synchronized(this) {
    check(settings.model.chip) { "A ${settings.model} has no chip slot" }
    cardInserted = true
    emit(PaymentFeatureOutput.CardPresenceChanged(true))
    if (payment?.step == Step.WaitingForCard) startCard(settings.card, contactless = false)
  }

  /** Takes the card out; a payment it was in ends. */
  fun removeCard() = synchronized(this) {
    if (!cardInserted) return@synchronized
    cardInserted = false
    emit(PaymentFeatureOutput.CardPresenceChanged(false))
    val payment = payment
    if (payment != null && payment.card != null && !payment.contactless) {
      this.payment = null
      emit(PaymentFeatureOutput.PaymentTerminated(TerminationReason.TryAgain, CardAction.InsertCard))
    }
  }

  /** Holds [Settings.card] (or a phone) to the reader. */
  fun tapCard() = synchronized(this) {
    check(settings.model.contactless) { "A ${settings.model} has no contactless antenna" }
    val card = settings.card
    when {
      vasMerchantIds != null -> {
        vasMerchantIds = null
        emit(PaymentFeatureOutput.AppleVasResult(card.vasPass?.toByteArray()?.toByteString()))
      }
      recordRequested -> {
        recordRequested = false
        recordCard = card
        val uid = card.uid()
        emit(RecordPaymentFeatureOutput.OnMidRequest(uid, uid.size))
      }
      payment?.step == Step.WaitingForCard -> startCard(card, contactless = true)
    }
  }

  /** Swipes [Settings.card]; a payment waiting for a card ends with the swipe. */
  fun swipeCard() = synchronized(this) {
    val card = settings.card
    if (payment?.step == Step.WaitingForCard) payment = null
    emit(PaymentFeatureOutput.SwipeSucceeded(card.description, "%B${card.bin}******${card.last4}^${card.name.orEmpty()}^".toByteArray().toByteString()))
  }

  private fun startCard(card: Card, contactless: Boolean) {
    val payment = payment ?: return
    payment.card = card
    payment.contactless = contactless
    payment.step = Step.WaitingForCard
    nextStep(Step.WaitingForCard)
  }

  /** Goes on from [done] to the next step the card needs. */
  private fun nextStep(done: Step) {
    val payment = payment ?: return
    val card = payment.card!!
    val steps = Step.entries.drop(done.ordinal + 1)
    for (step in steps) {
      payment.step = step
      when (step) {
        Step.ChoosingApplication -> if (card.applications.size > 1) {
          return emit(PaymentFeatureOutput.ApplicationSelectionRequired(card.applications))
        }
        Step.ChoosingAccount -> if (!payment.contactless && card.accountTypes.size > 1) {
          return emit(PaymentFeatureOutput.AccountSelectionRequired(card.accountTypes))
        }
        Step.EnteringPin -> if (!payment.contactless && card.pin != null) {
          return emit(PaymentFeatureOutput.PinRequested(card.description, canSkip = false, finalPinAttempt = false))
        }
        Step.Authorizing -> return emit(
          PaymentFeatureOutput.EmvAuthRequest(card.description, authorizationRequest(payment), payment.contactless),
        )
        Step.WaitingForCard -> Unit
      }
    }
  }

  private fun checkPin(payment: Payment) {
    val entered = payment.pinDigits.toString()
    payment.pinDigits.setLength(0)
    if (entered == payment.card!!.pin) return nextStep(Step.EnteringPin)
    payment.pinTriesLeft--
    if (payment.pinTriesLeft == 0) {
      this.payment = null
      emit(PaymentFeatureOutput.PaymentTerminated(TerminationReason.Declined, CardAction.RemoveCard))
    } else {
      emit(PaymentFeatureOutput.PinRequested(payment.card!!.description, canSkip = false, finalPinAttempt = payment.pinTriesLeft == 1))
    }
  }

  /** The card's authorization request: amount, masked number and entry mode, as text. */
  private fun authorizationRequest(payment: Payment): ByteString {
    val card = payment.card!!
    val entry = if (payment.contactless) "contactless" else "chip"
    return "ARQC;amount=${payment.amount};pan=${card.bin}******${card.last4};entry=$entry".toByteArray().toByteString()
  }

  /** The card's approval cryptogram, with the response [code] it approved under. */
  private fun approvalData(payment: Payment, code: String): ByteString =
    "TC;amount=${payment.amount};pan=${payment.card!!.bin}******${payment.card!!.last4};code=$code".toByteArray().toByteString()

  /** The reader's record of its tamper event. */
  private fun tamperData(): ByteString =
    "tamper;status=${settings.tamperStatus};serial=${settings.serialNumber};firmware=${settings.firmwareVersion}".toByteArray().toByteString()

  private fun Card.uid(): ByteArray =
    java.security.MessageDigest.getInstance("SHA-256").digest("$bin$last4".toByteArray()).copyOf(UID_LENGTH)

  private fun emit(output: ReaderMessage.ReaderOutput) = outputs.onNext(output)

  companion object {
    /** The features the app initializes after the comms version: system to secure touch. */
    private const val FEATURE_COUNT = 9
    private const val PIN_TRIES = 3
    private const val UID_LENGTH = 7

    /** The issuer's approval code, which leads an approving ARPC. */
    const val APPROVED = "00"

    /** The response code of a payment the card approved offline, its issuer unreachable. */
    const val OFFLINE_APPROVED = "Y3"
  }
}
