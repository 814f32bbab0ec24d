/*
 * Moves through FetchingKey, CollectingSwipe, PinEntry and DataCollected. A worker fetches the EBT
 * key, whose decoded bytes and sealed ticket build the PIN encryptor. A reader interaction is then
 * started and its events are watched for a swipe. The typed digits live in the state until submit
 * turns them into a format-4 PIN block, encrypts it, and packs it with the card data into the
 * destination string. Key fetches and swipes each get at most three tries, and the state is never
 * snapshotted, so a restored workflow starts over at the key fetch.
 */
package com.squareup.sdk.mobilepayments.refund.engine.ebt

import com.squareup.cardreader.lcr.CardreaderNativeInterface
import com.squareup.cdx.payment.CardreaderPayments
import com.squareup.cdx.payment.EmvPaymentInteractionRequest
import com.squareup.cdx.payment.InteractionAction
import com.squareup.cdx.payment.InteractionEvent
import com.squareup.cdx.payment.PaymentInteractionEvent
import com.squareup.cdx.payment.PaymentInteractionEvent.Request
import com.squareup.cdx.payment.PaymentInteractionEvent.Result
import com.squareup.posencryption.RealHieroglyphKeyEncryptor
import com.squareup.receiving.ReceivedResponse
import com.squareup.sdk.mobilepayments.refund.engine.RefundFatalErrorReason
import com.squareup.sdk.mobilepayments.refund.engine.ebt.EbtRefundState.CollectingSwipe
import com.squareup.sdk.mobilepayments.refund.engine.ebt.EbtRefundState.DataCollected
import com.squareup.sdk.mobilepayments.refund.engine.ebt.EbtRefundState.FetchingKey
import com.squareup.sdk.mobilepayments.refund.engine.ebt.EbtRefundState.PinEntry
import com.squareup.sdk.mobilepayments.services.payment.toReaderType
import com.squareup.sdk.mobilepayments.services.payment.Base64Encoder
import com.squareup.sdk.mobilepayments.services.payment.PaymentSource.SwipedCardSource
import com.squareup.sdk.mobilepayments.services.refund.EbtEncryptionKey
import com.squareup.sdk.mobilepayments.services.refund.EbtKeyService
import com.squareup.sdk.mobilepayments.shared.BasedOnEnvironment
import com.squareup.sdk.mobilepayments.shared.EbtAccountType
import com.squareup.util.Secret
import com.squareup.util.SecretReader
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.Worker
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import com.squareup.workflow1.rx2.asWorker
import com.squareup.workflow1.runningWorker
import java.util.Base64
import javax.inject.Inject

/**
 * Collects an EBT refund's destination: fetches the key the PIN is encrypted with, waits for the
 * card to be swiped (EBT cards are swiped, never dipped or tapped), takes its PIN, and outputs the
 * swipe and the encrypted PIN as the destination id.
 */
internal class RealEbtRefundWorkflow @Inject constructor(
  @BasedOnEnvironment private val cardreaderPayments: CardreaderPayments,
  private val ebtKeyService: EbtKeyService,
  private val cardreaderNativeInterface: CardreaderNativeInterface,
  private val base64Encoder: Base64Encoder,
) : StatefulWorkflow<EbtAccountType, EbtRefundState, EbtRefundWorkflowOutput, EbtRefundWorkflowRendering>(),
  EbtRefundWorkflow,
  SecretReader {

  override fun initialState(props: EbtAccountType, snapshot: Snapshot?): EbtRefundState = FetchingKey(attempts = 0)

  override fun snapshotState(state: EbtRefundState): Snapshot? = null

  override fun render(
    renderProps: EbtAccountType,
    renderState: EbtRefundState,
    context: RenderContext,
  ): EbtRefundWorkflowRendering {
    // The handler reads the state when it fires, not when it was rendered, so an interaction still
    // waiting for a swipe is cancelled before the output is set.
    val cancel = context.eventHandler {
      (state as? CollectingSwipe)?.interaction?.sendAction(InteractionAction.Cancel)
      setOutput(EbtRefundWorkflowOutput.EbtRefundCanceled)
    }
    return when (renderState) {
      is FetchingKey -> {
        // The worker key includes the attempt count, so moving to FetchingKey(attempts + 1) starts
        // a fresh fetch rather than reusing the finished worker.
        context.runningWorker(Worker.from { ebtKeyService.fetchEncryptionKey().awaitReceivedResponse() }, "key-${renderState.attempts}") {
          onKey(it, renderState.attempts)
        }
        EbtRefundWorkflowRendering.FetchingEbtEncryptionKeyRendering(renderState.attempts + 1, cancel)
      }
      is CollectingSwipe -> {
        // Each swipe attempt has its own interaction, and the attempt in the key gives each one a
        // fresh worker.
        context.runningWorker(renderState.interaction.events.asWorker(), "swipe-${renderState.attempts}") { onCardEvent(it) }
        EbtRefundWorkflowRendering.CollectingSwipeRendering(renderState.attempts + 1, cancel)
      }
      is PinEntry -> EbtRefundWorkflowRendering.EbtRefundPinEntryInProgress(
        cancelHandler = cancel,
        clearHandler = context.eventHandler { (state as? PinEntry)?.let { state = PinEntry(it.encryptor, it.swipe, byteArrayOf()) } },
        digitHandler = { digit -> context.actionSink.send(appendDigit(digit)) },
        submitHandler = context.eventHandler { (state as? PinEntry)?.let { submit(it) } },
        canSkipPinEntry = false,
        finalPinAttempt = false,
      )
      DataCollected -> EbtRefundWorkflowRendering.EbtRefundDataCollected
    }
  }

  /**
   * With MAX_KEY_FETCHES = 3, retryable errors on attempts 0 and 1 lead to attempts 1 and 2. A
   * retryable error on attempt 2 fails the check (2 + 1 < 3) and ends with
   * EbtMaxKeyFetchServerErrors. A rejection or a non-retryable error ends at once with
   * EbtKeyFetchServerDenied.
   */
  private fun onKey(received: ReceivedResponse<EbtEncryptionKey>, attempts: Int) = action("ebtKey") {
    state = when {
      received is ReceivedResponse.Okay.Accepted -> {
        val key = received.response
        // The key arrives Base64-encoded. The decoded bytes and the sealed ticket make the
        // encryptor that encrypts this refund's PIN block.
        val encryptor = RealHieroglyphKeyEncryptor(Base64.getDecoder().decode(key.key), key.sealedTicket)
        // The reader interaction starts only once a key is in hand, and the swipe count starts
        // again at 0.
        CollectingSwipe(encryptor, startInteraction(), attempts = 0)
      }
      received is ReceivedResponse.Error && received.retryable && attempts + 1 < MAX_KEY_FETCHES -> FetchingKey(attempts + 1)
      else -> return@action setOutput(
        EbtRefundWorkflowOutput.EbtRefundFatalError(
          if (received is ReceivedResponse.Error && received.retryable) {
            RefundFatalErrorReason.EbtMaxKeyFetchServerErrors
          } else {
            RefundFatalErrorReason.EbtKeyFetchServerDenied
          },
        ),
      )
    }
  }

  /** A swipe goes on to the PIN; a dip or tap is refused; a failed swipe may be tried again. */
  private fun onCardEvent(event: PaymentInteractionEvent) = action("ebtCardEvent") {
    // Events that arrive after the state has left CollectingSwipe, such as those of an interaction
    // just cancelled, are dropped.
    val current = state as? CollectingSwipe ?: return@action
    // Both a completed swipe and a swipe passed through by the reader carry the card data the
    // destination is built from.
    val swipe = when (event) {
      is Result.PaymentCompletedBySuccessfulSwipe -> event.swipe
      is Request.SwipePassthrough -> event.swipe
      else -> null
    }
    when {
      swipe != null -> {
        // The interaction is cancelled once the swipe is in hand, because the PIN is then typed on
        // screen through digitHandler.
        current.interaction.sendAction(InteractionAction.Cancel)
        state = PinEntry(current.encryptor, swipe, byteArrayOf())
      }
      event is Request.EmvAuthRequest || (event is PaymentInteractionEvent.CardPresenceChanged && event.present) -> {
        current.interaction.sendAction(InteractionAction.Cancel)
        setOutput(EbtRefundWorkflowOutput.EbtRefundFatalError(RefundFatalErrorReason.IllegalEbtCardEntry))
      }
      // Any other event leaves the state as it is.
      event is Result.PaymentTerminated || event is InteractionEvent.FatalError -> {
        // With MAX_SWIPES = 3, failures on attempts 0 and 1 start a new interaction. A failure on
        // attempt 2 ends with EbtMaxSwipeFailures.
        state = if (current.attempts + 1 < MAX_SWIPES) {
          CollectingSwipe(current.encryptor, startInteraction(), current.attempts + 1)
        } else {
          return@action setOutput(EbtRefundWorkflowOutput.EbtRefundFatalError(RefundFatalErrorReason.EbtMaxSwipeFailures))
        }
      }
    }
  }

  private fun appendDigit(digit: Secret<Int>): WorkflowAction<EbtAccountType, EbtRefundState, EbtRefundWorkflowOutput> =
    action("ebtPinDigit") {
      val pin = state as? PinEntry ?: return@action
      // Digits past MAX_PIN_DIGITS (12) are ignored. Each digit is stored as one byte, so typing 4
      // then 3 gives [4, 3].
      if (pin.pinDigits.size < MAX_PIN_DIGITS) state = PinEntry(pin.encryptor, pin.swipe, pin.pinDigits + digit.exposed().toByte())
    }

  /** Encrypts the typed PIN, when it is one, and outputs the destination. */
  private fun WorkflowAction<EbtAccountType, EbtRefundState, EbtRefundWorkflowOutput>.Updater.submit(pin: PinEntry) {
    // If no PIN block comes back, this returns early: the state stays PinEntry and no output is
    // set.
    val pinBlock = cardreaderNativeInterface.pin_util_get_format4_pinblock(pin.pinDigits) ?: return
    val pinData = pin.encryptor.encryptPinData(pinBlock)
    // The destination is the Base64 string of the swipe's card data and the encrypted PIN, built
    // for the reader type that read the card.
    val destination = SwipedCardSource(base64Encoder, pin.swipe.cardreaderType.toReaderType())
      .toBase64String(pin.swipe.cardData.toByteArray(), null, pinData)
    // Once the state is DataCollected, the clear, digit and submit handlers from earlier renders
    // find no PinEntry and do nothing, so the destination is output only once.
    state = DataCollected
    setOutput(EbtRefundWorkflowOutput.EbtRefundDestinationId(destination))
  }

  private fun startInteraction() = cardreaderPayments.startEmvPaymentInteraction(EmvPaymentInteractionRequest(0))

  private companion object {
    const val MAX_KEY_FETCHES = 3
    const val MAX_SWIPES = 3
    const val MAX_PIN_DIGITS = 12
  }
}
