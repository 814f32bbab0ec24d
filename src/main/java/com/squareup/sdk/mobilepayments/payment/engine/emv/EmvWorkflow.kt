/*
 * Drives one card payment as a state machine. Each state carries either a plain Job or a reader
 * interaction wrapped so that ending its job tells the reader to cancel. Each render picks workers
 * and side effects from the state: a readiness watch starts the interaction, one events worker per
 * interaction turns reader events into actions, and keyed workers run the server's create and
 * complete calls. State changes go through actions built by emvActionFactory.outputHandler. The
 * factory is handed the latest action sink on every render so it can report fatal errors outside a
 * render pass.
 */
package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.cardreader.CardreaderType
import com.squareup.cardreader.PaymentFeatureOutput.CardAction
import com.squareup.cardreaders.Cardreaders
import com.squareup.cardreaders.Readiness
import com.squareup.cdx.payment.CardreaderPayments
import com.squareup.cdx.payment.EmvPaymentInteractionAction
import com.squareup.cdx.payment.InteractionEvent
import com.squareup.cdx.payment.PaymentInteractionEvent
import com.squareup.cdx.payment.PaymentInteractionEvent.Request
import com.squareup.cdx.payment.PaymentInteractionEvent.Result.PaymentTerminated.TerminatedReason
import com.squareup.pinpad.dialog.PinPadOutput
import com.squareup.sdk.mobilepayments.analytics.MobilePaymentsSdkAnalytics
import com.squareup.sdk.mobilepayments.cardreader.toCardInfo
import com.squareup.sdk.mobilepayments.core.ErrorDetails
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties.CreatePaymentProperties
import com.squareup.sdk.mobilepayments.firstparty.payment.ReaderVasResponse
import com.squareup.sdk.mobilepayments.payment.InputMethod
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ReaderFatalErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ServerFatalErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.Canceled.CanceledReason
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering
import com.squareup.sdk.mobilepayments.payment.engine.RetryableErrorReason.RetryableNetworkErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.RetryableErrorReason.RetryableReaderErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowState.InPayment
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowState.Reason
import com.squareup.sdk.mobilepayments.services.payment.CompletePaymentParameters
import com.squareup.sdk.mobilepayments.services.payment.CompletePaymentResult
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentResult
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentResult.PaymentFailure
import com.squareup.sdk.mobilepayments.services.payment.PaymentServiceClient
import com.squareup.sdk.mobilepayments.services.payment.SetEmvDataResult
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.Worker
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.asWorker
import com.squareup.workflow1.rx2.asWorker
import com.squareup.workflow1.runningWorker
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.filter
import okio.ByteString.Companion.toByteString
import com.squareup.protos.connect.v2.resources.Error as ConnectError

/**
 * Takes a card payment through a reader: starts the reader interaction once a reader is ready,
 * answers the card's requests (application, account, PIN), has the server authorize the card's
 * request and hands the answer back to the card, then completes the payment (or sets its EMV data)
 * with what the card gave at its end. Offline, the card's data becomes a payment to store.
 */
internal class EmvWorkflow(
  private val cardreaderPayments: CardreaderPayments,
  @Suppress("unused") private val cardreaders: Cardreaders,
  private val emvActionFactory: EmvActionFactory,
  private val analytics: MobilePaymentsSdkAnalytics,
  private val paymentServiceClient: PaymentServiceClient,
) : StatefulWorkflow<CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput, PaymentEngineRendering>() {
  /**
   * The snapshot is ignored: every start, restored or not, begins waiting for a reader with a
   * fresh Job that startInteraction cancels once an interaction replaces it.
   */
  override fun initialState(props: CreatePaymentProperties, snapshot: Snapshot?): EmvWorkflowState =
    EmvWorkflowState.Initializing(Job())

  /**
   * Runs on every state change, so workers and side effects are keyed to run once per state,
   * interaction or payment rather than once per render.
   */
  override fun render(
    renderProps: CreatePaymentProperties,
    renderState: EmvWorkflowState,
    context: RenderContext,
  ): PaymentEngineRendering {
    // Refreshed on each render so actions that EmvActionFactory sends outside a render pass reach
    // the current sink; before the first render it is null.
    emvActionFactory.sink = context.actionSink
    // The attempt's job ends with this workflow: its interaction is then canceled on the reader.
    context.runningSideEffect("job-${System.identityHashCode(renderState.jobOrNull())}") {
      // The key changes when the state moves to another job, so this coroutine is cancelled then
      // too, not only when the workflow ends; a state with no job gives identityHashCode(null),
      // which is 0.
      try {
        // Suspends until the side effect is dropped; it does no work of its own.
        awaitCancellation()
      } finally {
        // Cancels the job captured at this render, so a wrapped interaction is sent
        // InteractionAction.Cancel through its invokeOnCompletion.
        renderState.jobOrNull()?.cancel()
      }
    }
    // Canceling the current job first stops the reader interaction; the Canceled output carries
    // the props' offline flag.
    fun cancel(reason: CanceledReason) = context.eventHandler({ "cancel" }) {
      state.jobOrNull()?.cancel()
      setOutput(EmvWorkflowOutput.Result.Canceled(reason, offlineMode = props.processOffline))
    }
    // The ordinary cancel handler; the retryable network error screen builds its own with a
    // different reason.
    val cancel = cancel(CanceledReason.UserCanceled)
    // Every InPayment state listens to its interaction's events, whatever else it renders.
    if (renderState is InPayment) {
      // Keyed on the interaction's identity, so moving between InPayment states that share an
      // interaction keeps the same subscription, and a new interaction gets a new one.
      context.runningWorker(renderState.emvPaymentInteraction.events.asWorker(), "events-${System.identityHashCode(renderState.emvPaymentInteraction)}") {
        onEvent(it)
      }
    }
    // Each branch returns what the host screen shows; the catch-all InPayment branch must stay
    // last because when takes the first match.
    return when (renderState) {
      is EmvWorkflowState.Initializing -> {
        // The key "initializing" differs from "reconnect", so moving to
        // WaitingForReaderToReconnect starts a fresh readiness watch.
        startWhenReady(context, "initializing", Reason.Started)
        PaymentEngineRendering.WaitingForReader(restartHandler = null, cancelHandler = cancel)
      }
      is EmvWorkflowState.WaitingForReaderToReconnect -> {
        // After an NFC timeout the interaction is not restarted automatically; the rendering
        // offers a restart handler instead.
        if (renderState.reason is Reason.NfcTimedOut) {
          // Built on each render and invoked from the event handler with that action's updater.
          val restart = RestartNfcHandler(emvActionFactory, "restartNfc", emvActionFactory)
          PaymentEngineRendering.WaitingForReader(context.eventHandler({ "restartNfc" }) { restart(this) }, cancel)
        } else {
          // Any other reconnect reason restarts as soon as a reader reports Ready, carrying the
          // reason into the new WaitingForCard state.
          startWhenReady(context, "reconnect", renderState.reason)
          PaymentEngineRendering.WaitingForReader(restartHandler = null, cancelHandler = cancel)
        }
      }
      is EmvWorkflowState.WaitingForSwipesOnly -> PaymentEngineRendering.WaitingForCard(null, cancel)
      is InPayment.WaitingForCard ->
        PaymentEngineRendering.WaitingForCard((renderState.reason as? Reason.ReaderError)?.error, cancel)
      is InPayment.AuthorizingWithServer -> {
        // Keyed on the state's hash, so re-rendering the same state keeps the one request in
        // flight, while a different AuthorizingWithServer state starts a new request.
        context.runningWorker(Worker.from { authorize(renderProps, renderState) }, "authorize-${renderState.hashCode()}") {
          onCreatePaymentResult(it)
        }
        // The cancel handler is offered only when the state reports itself cancelable.
        PaymentEngineRendering.Processing(authorizing = true, cancelHandler = cancel.takeIf { renderState.isCancelable })
      }
      is InPayment.ActionRequired -> {
        // The server's answer goes to the card, which asks the buyer for what it needs.
        context.runningSideEffect("auth-data-${renderState.hashCode()}") {
          // Keyed on the state's hash, so the server's data is sent to the card once per
          // ActionRequired state, not on every render.
          renderState.emvPaymentInteraction.sendAction(
            EmvPaymentInteractionAction.ProcessAuthorizationResponse(renderState.authDataFromServer.toByteString()),
          )
        }
        // The buyer can still cancel here, unlike the states that follow a successful server
        // authorization.
        PaymentEngineRendering.Processing(authorizing = true, cancelHandler = cancel)
      }
      is InPayment.CompletingWithCard -> {
        // The issuer's answer goes to the card, which approves or declines.
        context.runningSideEffect("arpc-${renderState.successResult.connectPayment.id}") {
          // When the server returned no EMV data, an empty response is sent to the card.
          val arpc = renderState.successResult.emvData ?: ByteArray(0)
          // The card's answer comes back as a PaymentApprovedByCard or PaymentTerminated event on
          // the events worker.
          renderState.emvPaymentInteraction.sendAction(EmvPaymentInteractionAction.ProcessAuthorizationResponse(arpc.toByteString()))
        }
        // No cancel is offered once the server has created the payment.
        PaymentEngineRendering.Processing(authorizing = true, cancelHandler = null)
      }
      is InPayment.CompletingWithCardOffline -> {
        // Offline there is no issuer's answer: the card decides on its own.
        context.runningSideEffect("offline-arpc") {
          // The key is constant, so the empty response is sent once for as long as the state stays
          // CompletingWithCardOffline.
          renderState.emvPaymentInteraction.sendAction(EmvPaymentInteractionAction.ProcessAuthorizationResponse(ByteArray(0).toByteString()))
        }
        // As online, no cancel is offered while the card decides.
        PaymentEngineRendering.Processing(authorizing = true, cancelHandler = null)
      }
      is InPayment.FinishingWithServer -> {
        // Keyed on the payment id so the completion call runs once per payment; finish returns the
        // action itself, which is passed through unchanged.
        context.runningWorker(Worker.from { finish(renderState) }, "finish-${renderState.successResult.connectPayment.id}") { it }
        // Completion cannot be canceled from the screen.
        PaymentEngineRendering.Processing(authorizing = true, cancelHandler = null)
      }
      is InPayment.PinEntry -> PaymentEngineRendering.PinEntry(
        cardInfo = renderState.cardDescription.toCardInfo(),
        canSkip = renderState.canSkip,
        finalPinAttempt = renderState.finalPinAttempt,
        onPinPadOutput = { output -> context.actionSink.send(onPinPadOutput(output)) },
        cancelHandler = cancel,
      )
      is InPayment.ApplicationSelection -> {
        // The handler is invoked with an index into the rendered labels, which keep the order of
        // renderState.applications.
        val handler = ApplicationSelectedEventHandler(emvActionFactory, "applicationSelected", emvActionFactory)
        // Labels are mapped in order, so the index the screen returns matches the state's
        // application list.
        PaymentEngineRendering.ApplicationSelection(
          applications = renderState.applications.map { it.label },
          selectionHandler = { index -> context.actionSink.send(emvActionFactory.outputHandler("applicationSelected") { handler(this, index) }) },
          cancelHandler = cancel,
        )
      }
      is InPayment.AccountSelection -> {
        // As with applications, the returned index refers to renderState.accounts in its given
        // order.
        val handler = AccountSelectedEventHandler(emvActionFactory, "accountSelected", emvActionFactory)
        // The accounts are passed as they are, with no mapping, so indexes match the state
        // directly.
        PaymentEngineRendering.AccountSelection(
          accounts = renderState.accounts,
          selectionHandler = { index -> context.actionSink.send(emvActionFactory.outputHandler("accountSelected") { handler(this, index) }) },
          cancelHandler = cancel,
        )
      }
      is InPayment.RetryableNetworkError -> {
        // Invoked with the retry event's updater.
        val retry = RetryHandler(emvActionFactory, "retry")
        // Canceling from this screen is reported with its own reason, distinct from an ordinary
        // user cancel.
        val cancelAfterError = cancel(CanceledReason.UserCanceledAfterRetryableNetworkError)
        // The screen shows the network or server reason the state carries, with handlers for
        // cancel and retry.
        PaymentEngineRendering.RetryableError(renderState.reason, cancelAfterError, context.eventHandler({ "retry" }) { retry(this) })
      }
      is InPayment -> PaymentEngineRendering.Processing(
        authorizing = false,
        cancelHandler = cancel.takeIf { renderState.isCancelable },
      )
    }
  }

  /**
   * No state is saved, which is consistent with initialState ignoring any snapshot.
   */
  override fun snapshotState(state: EmvWorkflowState): Snapshot? = null

  /** Starts the interaction once a reader can take a card; the wait (re)started for [reason]. */
  private fun startWhenReady(context: RenderContext, key: String, reason: Reason) {
    // Passes only readiness values in which a dip, tap or swipe reader is Ready, the same test
    // createEmvPaymentInteraction repeats when it runs.
    val ready = cardreaderPayments.readerReadinessStates.filter { readiness ->
      listOf(readiness.emvDipReady, readiness.emvTapReady, readiness.swipeReady).any { it is Readiness.Ready }
    }
    // Each matching value runs the handler; once the state becomes InPayment this worker is no
    // longer rendered and stops.
    context.runningWorker(ready.asWorker(), key) {
      // A first start, so firstPaymentAttemptFailed is false here.
      emvActionFactory.outputHandler("startInteraction") { startInteraction(reason, firstPaymentAttemptFailed = false) }
    }
  }

  /** Starts a new interaction, the previous one being canceled, and waits for a card in it. */
  private fun WorkflowAction<CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>.Updater.startInteraction(
    reason: Reason,
    firstPaymentAttemptFailed: Boolean,
  ) {
    // Wraps this updater in the form that createEmvPaymentInteraction takes.
    val updater = com.squareup.workflow.actionfactories.WorkflowActionFactory.SafeUpdater(EmvWorkflowState::class.java, this)
    // Readiness is read again at this point, so the start fails with NO_READERS_AVAILABLE when no
    // reader is Ready any more.
    when (val result = emvActionFactory.createEmvPaymentInteraction(updater)) {
      is StartEmvPaymentInteractionResult.Success -> {
        // The new interaction is already running when the previous job is canceled. The previous
        // job is either the Initializing or reconnect Job or the old interaction's job, which
        // sends Cancel to the old interaction.
        state.jobOrNull()?.cancel()
        // The new interaction changes the keys of both the events worker and the job side effect,
        // so the old ones are stopped.
        state = InPayment.WaitingForCard(result.emvPaymentInteraction, firstPaymentAttemptFailed, reason)
      }
      is StartEmvPaymentInteractionResult.Failure ->
        setOutput(EmvWorkflowOutput.Result.FatalError(result.fatalErrorReason, offlineMode = props.processOffline))
    }
  }

  /**
   * Each event becomes one action, named after the event's class for unsafe-state logging.
   */
  private fun onEvent(event: PaymentInteractionEvent): WorkflowAction<CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput> =
    emvActionFactory.outputHandler("event ${event::class.java.simpleName}") {
      // Events that arrive after the workflow has left InPayment are dropped.
      val current = state as? InPayment ?: return@outputHandler
      // This branch covers every event type the workflow handles; the ones listed last are
      // deliberately ignored.
      when (event) {
        is PaymentInteractionEvent.CardPresenceChanged -> if (event.present && current is InPayment.WaitingForCard) {
          // Card presence counts only while waiting for a card; the same event in any other state
          // is ignored.
          state = InPayment.AuthorizingWithCard(current.emvPaymentInteraction, current.firstPaymentAttemptFailed)
          // Reported as a chip read that can still be canceled.
          setOutput(EmvWorkflowOutput.Event.Processing(InputMethod.CHIP, isCancelable = true))
        }
        is Request.ApplicationSelectionRequired ->
          AskToSelectApplicationAction(emvActionFactory, "askToSelectApplication", event.applications)(this)
        is Request.AccountSelectionRequired ->
          AskToSelectAccountAction(emvActionFactory, "askToSelectAccount", event.accountTypes)(this)
        is Request.PinRequest ->
          AskToEnterPinAction(emvActionFactory, "askToEnterPin", event.cardDescription, event.canSkip, event.finalPinAttempt)(this)
        is Request.EmvAuthRequest -> when {
          // Offline is checked first, so no server call is made for any reader type or contactless
          // read.
          props.processOffline ->
            SendEmptyPaymentAuthToCardreaderHandler(emvActionFactory, "sendEmptyPaymentAuth", emvActionFactory, event)(this)
          // A contactless read on an ECR reader is not sent yet; the encrypted PAN arrives later
          // as an EcrPanEncrypted event.
          event.contactless && event.cardreaderType == CardreaderType.ECR -> {
            // pinRequired starts false, and the stored request is kept for authorizing once the
            // PAN arrives.
            state = InPayment.WaitingForEncryptedEcrPan(current.emvPaymentInteraction, current.firstPaymentAttemptFailed, pinRequired = false, emvAuthRequest = event)
          }
          else -> AuthorizeWithServerAction(emvActionFactory, "authorizeWithServer", emvActionFactory, event)(this)
        }
        is PaymentInteractionEvent.EcrPanEncrypted ->
          EmvActionFactoryHandleEcrPanData(emvActionFactory, "handleEcrPanData", event, emvActionFactory)(this)
        is PaymentInteractionEvent.EcrPinEncrypted ->
          EmvActionFactoryHandleEcrPinEncrypted(emvActionFactory, "handleEcrPinEncrypted", event, emvActionFactory)(this)
        // Moves to collecting the ECR PIN and tells the host.
        Request.EcrPinRequest -> {
          // Keeps the same interaction, so the events worker and the job are unchanged.
          state = InPayment.EcrPinRequired(current.emvPaymentInteraction, current.firstPaymentAttemptFailed)
          // The host is told that the ECR PIN is being collected.
          setOutput(EmvWorkflowOutput.Event.CollectingEcrPin)
        }
        is Request.CardActionRequired -> event.cardAction.toRetryableReaderError()?.let { error ->
          state = InPayment.WaitingForCard(current.emvPaymentInteraction, current.firstPaymentAttemptFailed, Reason.ReaderError(error))
          // When the card action maps to null (CardAction.None), nothing changes and nothing is
          // reported.
          setOutput(EmvWorkflowOutput.Event.RetryableError(error))
        }
        is PaymentInteractionEvent.Result.PaymentApprovedByCard -> onApprovedByCard(current, event)
        is PaymentInteractionEvent.Result.PaymentTerminated -> onTerminated(current, event)
        is PaymentInteractionEvent.Result.PaymentCompletedBySuccessfulSwipe ->
          setOutput(EmvWorkflowOutput.Result.CardSwiped(event.swipe, com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters.FallbackType.NONE))
        is Request.SwipePassthrough ->
          setOutput(EmvWorkflowOutput.Result.CardSwiped(event.swipe, com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters.FallbackType.NONE))
        is PaymentInteractionEvent.VasResponse ->
          setOutput(EmvWorkflowOutput.Result.VasResponseOutput(ReaderVasResponse(String(event.passData.toByteArray()))))
        is InteractionEvent.FatalError.ErrorStartingInteraction -> setOutput(EmvWorkflowOutput.Event.NoReadersAvailable)
        is InteractionEvent.FatalError.ReaderBecameUnavailable -> {
          // The reason is not NfcTimedOut, so the reconnect render starts a readiness watch and
          // restarts on its own; the fresh Job gives the side effect a new key.
          state = EmvWorkflowState.WaitingForReaderToReconnect(Job(), Reason.ReaderError(RetryableReaderErrorReason.InsertionRequired))
          // Cancels the old interaction's job, which sends Cancel to that interaction; the state
          // has already been replaced.
          current.job.cancel()
        }
        // Only reported: the state stays where it is.
        PaymentInteractionEvent.TechnicalFallbackRequiredButNoSwipeReader ->
          setOutput(EmvWorkflowOutput.Event.RetryableError(RetryableReaderErrorReason.RequestTechnicalFallbackButNoSwipeReaderAvailable))
        // Reader cancel, VAS error and ECR key validation failure change nothing here.
        PaymentInteractionEvent.Result.PaymentCanceled,
        PaymentInteractionEvent.Result.VasErrorResponse,
        PaymentInteractionEvent.EcrKeyValidationFailed,
        -> Unit
      }
    }

  /**
   * Card approval is expected only in CompletingWithCard or CompletingWithCardOffline; in any
   * other state it is logged as unsafe and ignored.
   */
  private fun WorkflowAction<CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>.Updater.onApprovedByCard(
    current: InPayment,
    event: PaymentInteractionEvent.Result.PaymentApprovedByCard,
  ) {
    // Online, the server's successful result and the autocomplete flag go with the event into the
    // finishing step.
    when (current) {
      is InPayment.CompletingWithCard -> EmvActionFactoryFinishPayment(
        emvActionFactory, "finishPayment", event, props.apiParameters.autocomplete, current.successResult,
      )(this)
      is InPayment.CompletingWithCardOffline -> if (current.emvAuthRequest.contactless) {
        // An offline tap passes no final card data from the event.
        EmvActionFactoryFinishOfflineTapPayment(emvActionFactory, "finishOfflineTapPayment", emvActionFactory, current.emvAuthRequest, "", "")(this)
      } else {
        // An offline dip passes the card's final data bytes as a list.
        EmvActionFactoryFinishOfflineDipPayment(
          emvActionFactory, "finishOfflineDipPayment", emvActionFactory, current.emvAuthRequest, event.data.toByteArray().toList(), "", "",
        )(this)
      }
      else -> emvActionFactory.logUnsafeEvent("paymentApprovedByCard", current)
    }
  }

  /** The reader ended the payment: a card to present again starts a new interaction; a decline ends the payment. */
  private fun WorkflowAction<CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>.Updater.onTerminated(
    current: InPayment,
    event: PaymentInteractionEvent.Result.PaymentTerminated,
  ) {
    // NfcTimeout and TryAgain return early with their own outputs; every other reason maps to a
    // fatal error handled after the when.
    val fatal = when (event.terminatedReason) {
      // Waits for a restart from the rendering instead of restarting on its own.
      TerminatedReason.NfcTimeout -> {
        // Ends the timed-out interaction on the reader before the state is replaced.
        current.job.cancel()
        // Reason.NfcTimedOut makes render offer a restart handler rather than a readiness watch.
        state = EmvWorkflowState.WaitingForReaderToReconnect(Job(), Reason.NfcTimedOut)
        // The NfcTimeout event carries whether the payment is being processed offline.
        return setOutput(EmvWorkflowOutput.Event.NfcTimeout(props.processOffline))
      }
      // The reader asks for another try, and a new interaction starts at once.
      TerminatedReason.TryAgain -> {
        // CardRemovedBeforeAuth is the fallback when the card action maps to null.
        val error = event.cardAction.toRetryableReaderError() ?: RetryableReaderErrorReason.CardRemovedBeforeAuth
        // These are the states in which the card is still being read or questioned, before any
        // authorization has been sent.
        val removedBeforeAuth = current is InPayment.AuthorizingWithCard || current is InPayment.PinEntry ||
          current is InPayment.ApplicationSelection || current is InPayment.AccountSelection
        // For example, TryAgain with InsertCard during PinEntry gives CardRemovedBeforeAuth, while
        // the same event during WaitingForCard gives InsertionRequired.
        val reason = if (removedBeforeAuth && event.cardAction == CardAction.InsertCard) RetryableReaderErrorReason.CardRemovedBeforeAuth else error
        // startInteraction cancels the current job itself and keeps the earlier
        // firstPaymentAttemptFailed flag.
        startInteraction(Reason.ReaderError(reason), current.firstPaymentAttemptFailed)
        // The host is told the reason the new interaction was started for.
        return setOutput(EmvWorkflowOutput.Event.RetryableError(reason))
      }
      // The card tells the buyer to contact the bank, and the payment ends.
      TerminatedReason.CallBank -> ReaderFatalErrorReason.CallBank
      // A VAS payment error is treated the same as a card that is not accepted.
      TerminatedReason.NotAccepted, TerminatedReason.VasPaymentError -> ReaderFatalErrorReason.CardNotAccepted
      // Both kinds of decline end as a single CardDeclined reason.
      TerminatedReason.Declined, TerminatedReason.GenericDecline -> ReaderFatalErrorReason.CardDeclined
    }
    // The reader interaction is stopped before the payment is ended.
    current.job.cancel()
    // The FatalError output carries the props' offline flag.
    setOutput(EmvWorkflowOutput.Result.FatalError(fatal, offlineMode = props.processOffline))
  }

  /**
   * Each PIN pad output becomes an action named after its class.
   */
  private fun onPinPadOutput(output: PinPadOutput) = emvActionFactory.outputHandler("pinPad ${output::class.java.simpleName}") {
    // PIN pad output in any state but PinEntry is logged as unsafe and does nothing.
    val pinEntry = state as? InPayment.PinEntry ?: return@outputHandler emvActionFactory.logUnsafeEvent("pinPad", state)
    // Every PIN action goes to the interaction that asked for the PIN.
    val interaction = pinEntry.emvPaymentInteraction
    // Digits and clears are passed to the reader; only submit and skip leave PinEntry.
    when (output) {
      is PinPadOutput.DigitEntered ->
        interaction.sendAction(EmvPaymentInteractionAction.OnPinDigitEntered(output.digit))
      // A clear resets the reader's PIN pad, and the state stays PinEntry.
      PinPadOutput.Cleared -> interaction.sendAction(EmvPaymentInteractionAction.OnPinPadReset)
      // Submit and skip share the move back to AuthorizingWithCard and differ only in the action
      // sent.
      PinPadOutput.Submitted, PinPadOutput.Skipped -> {
        // Submitted sends the PIN block; Skipped asks the reader to go on without a PIN.
        interaction.sendAction(if (output == PinPadOutput.Submitted) EmvPaymentInteractionAction.SubmitPinBlock else EmvPaymentInteractionAction.SkipPin)
        // The card's next request or result arrives as an event on the same interaction.
        state = InPayment.AuthorizingWithCard(interaction, pinEntry.firstPaymentAttemptFailed)
      }
    }
  }

  /**
   * Uses the props and state captured at render, not the latest ones.
   */
  private suspend fun authorize(props: CreatePaymentProperties, state: InPayment.AuthorizingWithServer): CreatePaymentResult {
    // The reader type from the auth request chooses the payment source: ECR contactless,
    // contactless or contact.
    val parameters = props.toCreatePaymentParameters(
      state.payload,
      state.emvAuthRequest.cardreaderType,
      props.apiParameters.acceptPartialAuthorization,
    )
    // The result, success or failure, goes back through onCreatePaymentResult.
    return paymentServiceClient.createPayment(emvActionFactory.requestFactory.createPaymentRequest(parameters))
  }

  /**
   * Maps the server's answer to the next step; the specific failure cases must come before the
   * general PaymentFailure branch, because when takes the first match.
   */
  private fun onCreatePaymentResult(result: CreatePaymentResult) = emvActionFactory.outputHandler("createPaymentResult") {
    // A success, an ActionRequired failure and network or server errors each go to their own
    // handler; any other failure ends the payment.
    when (result) {
      is CreatePaymentResult.SuccessfulPayment ->
        SendSuccessfulPaymentAuthToCardreaderHandler(emvActionFactory, "sendSuccessfulPaymentAuth", result)(this)
      is PaymentFailure.ActionRequired ->
        SendFailedPaymentAuthToCardreaderHandler(emvActionFactory, "sendFailedPaymentAuth", result.serverResponseData ?: ByteArray(0))(this)
      is PaymentFailure.NetworkError ->
        ShowRetryableNetworkErrorHandler(emvActionFactory, "showNetworkError", RetryableNetworkErrorReason.NetworkError)(this)
      is PaymentFailure.ServerError ->
        ShowRetryableNetworkErrorHandler(emvActionFactory, "showServerError", RetryableNetworkErrorReason.ServerError)(this)
      is PaymentFailure -> {
        // Stops the reader interaction before the payment ends with the server's failure.
        state.jobOrNull()?.cancel()
        // The host receives the whole failure result.
        setOutput(EmvWorkflowOutput.Result.EmvPaymentFailure(result))
      }
    }
  }

  /** Completes the payment, or sets its EMV data, with what the card gave at its end. */
  private suspend fun finish(state: InPayment.FinishingWithServer): WorkflowAction<CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput> {
    // A payment with no id throws IllegalStateException here, inside the worker.
    val paymentId = checkNotNull(state.successResult.connectPayment.id)
    // The reader's final EMV data is sent Base64-encoded.
    val emvData = emvActionFactory.base64Encoder.encode(state.emvDataFromReader)
    // With autocomplete, the payment is completed along with the data; otherwise only its EMV data
    // is set.
    val (approved, failure) = if (state.autoComplete) {
      // Each branch fills exactly one side of the pair: the payment and its Connect form, or the
      // errors and the failed payment.
      when (val result = paymentServiceClient.completePayment(CompletePaymentParameters(paymentId, emvData))) {
        is CompletePaymentResult.SuccessfulPayment -> (result.payment to result.connectPayment) to null
        is CompletePaymentResult.PaymentFailure -> null to (result.errors to result.failedPayment)
      }
    } else {
      // Without autocomplete the same pairing comes from setEmvData.
      when (val result = paymentServiceClient.setEmvData(paymentId, emvData)) {
        is SetEmvDataResult.Success -> (result.payment to result.connectPayment) to null
        is SetEmvDataResult.Failure -> null to (result.errors to result.failedPayment)
      }
    }
    // Approval wins whenever the call succeeded, whichever of the two calls was made.
    if (approved != null) {
      // The reader's request for a signature is passed on with the approved payment.
      val approve = ApproveAction(approved.first, approved.second, state.readerRequestsSignature)
      // The approval is returned as an action, which the worker in render passes through.
      return emvActionFactory.outputHandler("approve") { approve(this) }
    }
    // Cannot fail, because each branch above sets failure whenever approved is null.
    val (errors, failedPayment) = checkNotNull(failure)
    // The failure becomes an action, which the worker in render passes through.
    return emvActionFactory.outputHandler("finishFailed") {
      // Any NOT_FOUND error gives PaymentNotFound, and anything else gives BadRequest; offlineMode
      // is false here whatever the props say.
      setOutput(
        EmvWorkflowOutput.Result.FatalError(
          errors.completionFailureReason(),
          errors.map { it.toErrorDetails() },
          failedPayment,
          offlineMode = false,
        ),
      )
    }
  }

  /**
   * Turns what the card asks the buyer to do into the error shown; null means there is nothing to
   * show.
   */
  private fun CardAction.toRetryableReaderError(): RetryableReaderErrorReason? = when (this) {
    // No action means no error, so callers either skip the update or fall back to their own
    // reason.
    CardAction.None -> null
    // For example, a card that must be inserted maps to InsertionRequired.
    CardAction.InsertCard -> RetryableReaderErrorReason.InsertionRequired
    // A contactless read that the reader wants inserted instead.
    CardAction.InsertFromContactless -> RetryableReaderErrorReason.ContactlessRequestInsertion
    // A card left in the reader must be removed and inserted again.
    CardAction.RemoveCard -> RetryableReaderErrorReason.CardLeftInReaderRequestReinsertion
    // Technical fallback to a swipe.
    CardAction.SwipeCard -> RetryableReaderErrorReason.RequestFallbackSwipeTechnical
    // A contactless read where the buyer should present a different card.
    CardAction.TryAnotherCard -> RetryableReaderErrorReason.ContactlessPresentAnotherCard
  }

  /**
   * InPayment states take their job from the wrapped interaction and give null when it is not
   * wrapped; every other state carries its own Job.
   */
  private fun EmvWorkflowState.jobOrNull(): Job? = when (this) {
    is InPayment -> (emvPaymentInteraction as? AutoCancelableEmvPaymentInteraction)?.job
    else -> job
  }
}

/** A server error as the host app sees it. */
internal fun ConnectError.toErrorDetails() = ErrorDetails(category?.name.orEmpty(), code.orEmpty(), detail.orEmpty())

/** Why the server refused to complete a payment: it does not know the payment, or would not complete it. */
internal fun List<ConnectError>.completionFailureReason() =
  ServerFatalErrorReason.PaymentNotFound.takeIf { any { it.code == "NOT_FOUND" } } ?: ServerFatalErrorReason.BadRequest

