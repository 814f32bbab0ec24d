/*
 * Runs a single reader's EMV payment as a workflow. While the state is Started, it listens to the
 * reader's payment outputs, sends the start message once that listening begins, and passes each
 * app action to the reader as a message. Each reader output becomes either an Event output, which
 * leaves the state alone, or a completion, which moves the state to Completed. Workers run only
 * while Started, so after completion nothing more is heard from the reader or sent to it. If the
 * reader has no messenger at render time, a one-shot worker completes the payment with a
 * reader-unavailable error.
 */
package com.squareup.cdx.payment

import com.squareup.cardreader.PaymentFeatureMessage
import com.squareup.cardreader.PaymentFeatureOutput
import com.squareup.cardreader.SingleCardreaderMessenger
import com.squareup.cardreaders.Cardreader.Connected.ConnectedSmart
import com.squareup.cardreaders.CardreaderIdentifier
import com.squareup.cardreaders.Cardreaders
import com.squareup.cardreaders.Readiness.NotReady.NotConnected
import com.squareup.cardreaders.StateLogger
import com.squareup.cardreaders.doAfterSubscribe
import com.squareup.cdx.analytics.CardreaderAnalyticsLogger
import com.squareup.cdx.payment.PaymentInteractionEvent.Request
import com.squareup.cdx.payment.PaymentInteractionEvent.Result
import com.squareup.latency.card.dip.EmvCardAuthEventSink
import com.squareup.securetouch.SecureTouchRequestManager
import com.squareup.securetouch.SecureTouchResultRelay
import com.squareup.util.SecretReader
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.Worker
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import com.squareup.workflow1.rx2.asWorker
import com.squareup.workflow1.runningWorker
import io.reactivex.Observable

/**
 * Runs one EMV payment of [request] on the reader [identifier]: starts it on the reader, turns
 * what the reader reports into [PaymentInteractionEvent]s (each an output) and hands the app's
 * [actions] to the reader, until the payment ends with a [CardreaderEmvCompletion]. A reader that
 * is gone ends it at once.
 */
class CardreaderEmvPaymentWorkflow(
  val identifier: CardreaderIdentifier,
  private val request: EmvPaymentInteractionRequest,
  private val actions: Observable<EmvPaymentInteractionAction>,
  private val cardreaders: Cardreaders,
  private val logger: StateLogger,
  private val analyticsLogger: CardreaderAnalyticsLogger,
  private val secureTouchRequestManager: SecureTouchRequestManager,
  private val secureTouchResultRelay: SecureTouchResultRelay,
  private val cardAuthEventSink: EmvCardAuthEventSink,
) : StatefulWorkflow<Unit, CardreaderEmvPaymentState, EmvCardreaderPaymentOutput, Unit>(), SecretReader {
  /**
   * The snapshot is ignored, so every run, restored or new, begins at Started.
   */
  override fun initialState(props: Unit, snapshot: Snapshot?): CardreaderEmvPaymentState = CardreaderEmvPaymentState.Started

  override fun render(renderProps: Unit, renderState: CardreaderEmvPaymentState, context: RenderContext) {
    logger.onRendered(renderState)
    when (renderState) {
      CardreaderEmvPaymentState.Started -> {
        // A null messenger ends the payment at once instead of waiting for the reader to come
        // back.
        val messenger = cardreaders.messenger(identifier)
        if (messenger == null) {
          // Worker.from with an empty block emits once, so the handler fires a single time, and
          // the "reader-gone" key keeps re-renders from starting it again before the state leaves
          // Started.
          context.runningWorker(Worker.from { }, "reader-gone") {
            complete(InteractionEvent.FatalError.ReaderBecameUnavailable(NotConnected))
          }
          // Returning here skips the reader and actions workers, which both need the messenger.
          return
        }
        // The start message goes out in doAfterSubscribe, after the subscription to responses
        // exists, so outputs the reader sends right away are not lost. The "reader" key keeps this
        // worker running across renders while Started, so the start message is sent once.
        context.runningWorker(
          messenger.responses
            .ofType(PaymentFeatureOutput::class.java)
            .doAfterSubscribe { messenger.send(PaymentFeatureMessage.StartEmvPayment(request.amountAuthorized)) }
            .asWorker(),
          "reader",
        ) { output -> onReaderOutput(output) }
        // Actions cause no state change. Each one is translated and sent to the reader, and the
        // reader's reply comes back through the "reader" worker.
        context.runningWorker(actions.asWorker(), "actions") { action ->
          messenger.send(action.toReaderMessage())
          WorkflowAction.noAction()
        }
      }
      // The PIN pad of a secure-touch reader runs on the reader itself: nothing to run here.
      is CardreaderEmvPaymentState.ShowingSecureTouchPinPad, CardreaderEmvPaymentState.Completed -> Unit
    }
  }

  /**
   * No state is saved, which matches initialState ignoring its snapshot.
   */
  override fun snapshotState(state: CardreaderEmvPaymentState): Snapshot? = null

  /**
   * The reader type is read fresh for each output. It is non-null only when the reader with this
   * identifier is currently a ConnectedSmart reader.
   */
  private fun onReaderOutput(output: PaymentFeatureOutput): WorkflowAction<Unit, CardreaderEmvPaymentState, EmvCardreaderPaymentOutput> {
    val readerType = (cardreaders.currentCardreadersState.allCardreaders.firstOrNull { it.identifier == identifier } as? ConnectedSmart)
      ?.readerType
    return when (output) {
      is PaymentFeatureOutput.CardPresenceChanged -> event(PaymentInteractionEvent.CardPresenceChanged(output.present))
      is PaymentFeatureOutput.EmvAuthRequest -> {
        // The auth event goes to the sink before the reader type is checked, so it is sent even
        // when the payment then fails as unavailable.
        cardAuthEventSink.sendEvent(contactless = output.contactless)
        // An auth request without a reader type cannot build its event, so the payment ends with
        // ReaderBecameUnavailable.
        if (readerType == null) {
          complete(InteractionEvent.FatalError.ReaderBecameUnavailable(NotConnected))
        } else {
          event(Request.EmvAuthRequest(output.cardDescription, readerType, output.contactless, output.requestData))
        }
      }
      is PaymentFeatureOutput.AccountSelectionRequired -> event(Request.AccountSelectionRequired(output.accountTypes))
      is PaymentFeatureOutput.ApplicationSelectionRequired -> event(Request.ApplicationSelectionRequired(output.applications))
      is PaymentFeatureOutput.PinRequested ->
        event(Request.PinRequest(output.cardDescription, output.canSkip, output.finalPinAttempt))
      is PaymentFeatureOutput.CardActionRequired -> event(Request.CardActionRequired(output.cardAction))
      is PaymentFeatureOutput.PaymentApproved -> complete(Result.PaymentApprovedByCard(output.data, output.signatureRequested))
      is PaymentFeatureOutput.PaymentTerminated ->
        complete(Result.PaymentTerminated(output.reason.toTerminatedReason(), output.cardAction))
      // PaymentCanceled is an object, so it is matched by equality rather than by type.
      PaymentFeatureOutput.PaymentCanceled -> complete(Result.PaymentCanceled)
      is PaymentFeatureOutput.SwipeSucceeded -> if (readerType == null) {
        // A swipe with no reader type is dropped, and the payment stays open.
        WorkflowAction.noAction()
      } else {
        complete(
          Result.PaymentCompletedBySuccessfulSwipe(
            SwipeEvent.SuccessfulSwipe(readerType, output.cardDescription, output.cardData, SwipeEvent.InputMethodType.SWIPE),
          ),
        )
      }
      else -> WorkflowAction.noAction()
    }
  }

  /**
   * Emits an output without touching the state, so the payment goes on.
   */
  private fun event(event: PaymentInteractionEvent) = action("event") {
    setOutput(EmvCardreaderPaymentOutput.Event(event))
  }

  /**
   * The state moves to Completed along with the output. Completed renders no workers, so the
   * reader subscription and action forwarding both stop.
   */
  private fun complete(event: PaymentInteractionEvent) = action("complete") {
    state = CardreaderEmvPaymentState.Completed
    setOutput(CardreaderEmvCompletion(event))
  }

  /**
   * InteractionAction.Cancel also implements EmvPaymentInteractionAction, so it needs its own
   * branch to make the when exhaustive.
   */
  private fun EmvPaymentInteractionAction.toReaderMessage(): PaymentFeatureMessage = when (this) {
    is EmvPaymentInteractionAction.ChooseApplication -> PaymentFeatureMessage.SelectApplication(application)
    is EmvPaymentInteractionAction.ChooseAccount -> PaymentFeatureMessage.SelectAccountType(account)
    is EmvPaymentInteractionAction.OnPinDigitEntered -> PaymentFeatureMessage.OnPinDigitEntered(digit.exposed())
    EmvPaymentInteractionAction.OnPinPadReset -> PaymentFeatureMessage.OnPinPadReset
    EmvPaymentInteractionAction.SubmitPinBlock -> PaymentFeatureMessage.SubmitPinBlock
    EmvPaymentInteractionAction.SkipPin -> PaymentFeatureMessage.OnPinBypass
    is EmvPaymentInteractionAction.ProcessAuthorizationResponse -> PaymentFeatureMessage.ProcessArpc(arpc)
    InteractionAction.Cancel -> PaymentFeatureMessage.CancelPayment
  }

  /**
   * Maps each reader reason to the interaction reason of the same name. VasPaymentError is never
   * produced here.
   */
  private fun PaymentFeatureOutput.TerminationReason.toTerminatedReason() = when (this) {
    PaymentFeatureOutput.TerminationReason.Declined -> Result.PaymentTerminated.TerminatedReason.Declined
    PaymentFeatureOutput.TerminationReason.GenericDecline -> Result.PaymentTerminated.TerminatedReason.GenericDecline
    PaymentFeatureOutput.TerminationReason.CallBank -> Result.PaymentTerminated.TerminatedReason.CallBank
    PaymentFeatureOutput.TerminationReason.TryAgain -> Result.PaymentTerminated.TerminatedReason.TryAgain
    PaymentFeatureOutput.TerminationReason.NotAccepted -> Result.PaymentTerminated.TerminatedReason.NotAccepted
    PaymentFeatureOutput.TerminationReason.NfcTimeout -> Result.PaymentTerminated.TerminatedReason.NfcTimeout
  }
}
