/*
 * Maps each engine state to a rendering and to the work that runs while that state lasts: the EMV
 * child, a side effect, workers that call the payment service, or a timer. All results come back
 * as actions. The EMV child's outputs go through onEmvOutput, and service results go through
 * createPayment, completePayment and onPaymentFailure. These actions come from the shared action
 * factory, or from class-based actions that classAction adapts. Server failures become retryable
 * network errors or fatal reasons through toFatalErrorReason. Nothing is saved in snapshots, so
 * the engine always starts over from its props.
 */
package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.cardreaders.Readiness.NotReady
import com.squareup.cdx.payment.CardreaderPayments
import com.squareup.sdk.mobilepayments.cardreader.toV2Card
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties.CompletePaymentProperties
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties.CreatePaymentProperties
import com.squareup.sdk.mobilepayments.payment.InputMethod
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ServerFatalErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.Canceled.CanceledReason
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.AuthorizingWithServer
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.AuthorizingWithServer.AuthorizingWithServerPayload.CardPayload.SwipePayload
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.CapturingWithoutCardPresent
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.Processing.ProcessingEmv
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.Processing.ProcessingSwipe
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.WaitingForMethodSelection
import com.squareup.sdk.mobilepayments.payment.engine.di.PaymentEngineChildWorkflows
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowOutput
import com.squareup.sdk.mobilepayments.payment.engine.emv.completionFailureReason
import com.squareup.sdk.mobilepayments.payment.engine.emv.toErrorDetails
import com.squareup.sdk.mobilepayments.services.payment.CompletePaymentParameters
import com.squareup.sdk.mobilepayments.services.payment.CompletePaymentResult
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentProposalResult.PaymentProposalFailure
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentRequestFactory
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentResult
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentResult.PaymentFailure
import com.squareup.sdk.mobilepayments.services.payment.PaymentServiceClient
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.Worker
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.asWorker
import com.squareup.workflow1.runningWorker

/**
 * Takes one payment. A payment to create waits for a card in its EMV child, which reads it and
 * has it authorized; a swiped card is authorized here. A payment to complete is completed with
 * the server. An approved payment shows for [APPROVED_MILLIS], then the engine ends with it; a
 * payment to store offline ends the engine with its payload. A payment that may still be canceled is
 * canceled when the app goes to the background.
 */
internal class RealPaymentEngine(
  internal val actionFactory: PaymentEngineActionFactory,
  private val childWorkflows: PaymentEngineChildWorkflows,
  private val paymentServiceClient: PaymentServiceClient,
  private val requestFactory: CreatePaymentRequestFactory,
  private val cardreaderPayments: CardreaderPayments,
  private val applicationStateObserver: ApplicationStateObserver,
) : StatefulWorkflow<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput, PaymentEngineRendering>() {
  /**
   * Create-payment props start by waiting for a card, with no tap window closed yet. Any other
   * props, such as a payment to complete, start with the card-not-present capture. The snapshot is
   * ignored.
   */
  override fun initialState(props: PaymentEngineProperties, snapshot: Snapshot?): PaymentEngineState = when (props) {
    is CreatePaymentProperties -> WaitingForMethodSelection(nfcTimeout = false)
    else -> CapturingWithoutCardPresent
  }

  override fun render(
    renderProps: PaymentEngineProperties,
    renderState: PaymentEngineState,
    context: RenderContext,
  ): PaymentEngineRendering {
    // Applies a CancelHandlerAction with UserCanceled to this event's updater. Only the
    // swipe-processing rendering and the top-level FatalError rendering offer it.
    val cancel = context.eventHandler({ "cancel" }) { CancelHandlerAction(CanceledReason.UserCanceled)(this) }
    // The app-state worker runs only in InPayment states, so it stops once the engine reaches
    // Canceled or either fatal-error state.
    if (renderState is InPayment) {
      // A new listener is built on each render, so it always sees the current state.
      val onAppState = RealPaymentEngineBackgroundedStateListener(renderState, this)
      // A constant key keeps one subscription across InPayment re-renders instead of restarting it
      // each time.
      context.runningWorker(applicationStateObserver.states.asWorker(), "application-state") { onAppState(it) }
    }
    // WaitingForMethodSelection and ProcessingEmv render the same child under EMV_KEY, so the
    // child keeps its state when the engine moves between them. Both casts require
    // CreatePaymentProperties and throw a ClassCastException under other props.
    return when (renderState) {
      is WaitingForMethodSelection, is ProcessingEmv -> context.renderChild(
        childWorkflows.emvWorkflow,
        renderProps as CreatePaymentProperties,
        EMV_KEY,
      ) { output -> onEmvOutput(output) }
      is ProcessingSwipe -> {
        // The swipe is authorized as soon as it is read.
        context.runningSideEffect("authorize-swipe") { context.actionSink.send(authorizeSwipe(renderState)) }
        // A swipe being read can still be canceled, as ProcessingSwipe's isCancelable is true.
        PaymentEngineRendering.Processing(authorizing = false, cancelHandler = cancel)
      }
      is AuthorizingWithServer -> {
        // Authorizing only happens for payments being created, so other props fail this cast.
        val props = renderProps as CreatePaymentProperties
        // A payment to process offline is not sent: its payload ends the engine, to be stored.
        val authorize = Worker.from {
          // For offline processing, the payload goes to processSwipePayloadOffline and the network
          // call is skipped. Otherwise createPayment suspends on the payment service.
          if (props.processOffline) actionFactory.processSwipePayloadOffline(renderState.payload) else createPayment(props, renderState)
        }
        // The worker's output is already an action, so it is passed on as-is. A data-class state
        // with equal payload and input method gives the same key, so a re-render keeps the running
        // call instead of sending a second one.
        context.runningWorker(authorize, "authorize-${renderState.hashCode()}") { it }
        // No cancel handler is offered, matching AuthorizingWithServer's isCancelable of false.
        PaymentEngineRendering.Processing(authorizing = true, cancelHandler = null)
      }
      is CapturingWithoutCardPresent -> {
        // Only complete-payment props reach this state through initialState, and the cast requires
        // them.
        val props = renderProps as CompletePaymentProperties
        // The key is tied to the payment id, so re-renders keep one complete call running for that
        // payment.
        context.runningWorker(Worker.from { completePayment(props) }, "complete-${props.paymentId}") { it }
        // Completion cannot be canceled once started.
        PaymentEngineRendering.Processing(authorizing = true, cancelHandler = null)
      }
      is RetryableError -> PaymentEngineRendering.RetryableError(
        (renderState.errorState as? RetryableNetworkErrorState)?.reason
          ?: (renderState.errorState as RetryableReaderErrorState).reason,
        context.eventHandler({ "cancelAfterRetryableError" }) {
          // Canceling from the retry screen ends the payment. The retry handler built from the
          // same context is the other way out.
          CancelHandlerAction(CanceledReason.UserCanceledAfterRetryableNetworkError)(this)
        },
        actionFactory.retryHandler(context),
      )
      is PaymentEngineState.Approved, is ApprovedPaymentAuth, is ApprovedManualEntry, is AuthorizedPaymentApprovedPaymentAuth -> {
        // The timer key stays "approved" in all four approved states, so re-renders do not restart
        // it. After 2,000 ms the payment is finished.
        context.runningWorker(Worker.timer(APPROVED_MILLIS, "approved")) { actionFactory.finishSuccessfulPayment() }
        // Requires one of the four approved states matched just above; approvedPayment throws for
        // any other state.
        PaymentEngineRendering.Approved(approvedPayment(renderState))
      }
      is PaymentEngineState.FatalError -> PaymentEngineRendering.FatalError(
        renderState.reason,
        context.eventHandler({ "cancelAfterFatalError" }) {
          // The fatal reason is carried into the cancel reason, so the parent learns why the
          // payment ended.
          CancelHandlerAction(CanceledReason.UserCanceledAfterFatalError(renderState.reason))(this)
        },
      )
      // The older actions end the payment in these states; the parent ends the flow with their output.
      is FatalError -> PaymentEngineRendering.FatalError(renderState.reason, cancel)
      is Canceled -> PaymentEngineRendering.Processing(authorizing = false, cancelHandler = null)
      else -> error("The payment engine shows no ${renderState.toLogString()}")
    }
  }

  /**
   * Nothing is saved, so a restored engine restarts from initialState.
   */
  override fun snapshotState(state: PaymentEngineState): Snapshot? = null

  /**
   * Each branch returns one action: a factory action, an inline output handler, or a class-based
   * action wrapped by classAction.
   */
  private fun onEmvOutput(output: EmvWorkflowOutput): EngineAction = when (output) {
    is EmvWorkflowOutput.Event.Processing -> classAction("beginEmvProcessing") {
      // The child's reported input method and cancelability become the new ProcessingEmv state.
      BeginEmvProcessingAction(actionFactory, "beginEmvProcessing", output.inputMethod, output.isCancelable)
    }
    is EmvWorkflowOutput.Event.CollectingPin -> classAction("collectingPin") {
      // PIN collection goes through the same processing action under its own name.
      BeginEmvProcessingAction(actionFactory, "collectingPin", output.inputMethod, output.isCancelable)
    }
    // A tapped card is only known once it asks for authorization; a dipped one is processing already.
    is EmvWorkflowOutput.Event.AuthorizingWithServer -> classAction("authorizingWithServer") {
      // Fixed as contactless and not cancelable, since the child reports no input method here.
      BeginEmvProcessingAction(actionFactory, "authorizingWithServer", InputMethod.CONTACTLESS, isCancelable = false)
    }
    // Only flips the cancelable flag of the current EMV processing.
    EmvWorkflowOutput.Event.PaymentNoLongerCancelable -> actionFactory.processingEmvStateNotCancelable()
    // The built-in reader's PIN entry is handled by a dedicated factory action.
    EmvWorkflowOutput.Event.CollectingEcrPin -> actionFactory.collectingEcrPin()
    // No reader can take a card, so the payment ends with a fatal error.
    EmvWorkflowOutput.Event.NoReadersAvailable -> actionFactory.showFatalError(NO_READERS_AVAILABLE)
    is EmvWorkflowOutput.Event.NfcTimeout -> actionFactory.nfcTimeout()
    // After a reader's error the EMV child asks for the card again, and the engine waits for it again;
    // after a network error the child keeps the payment it retries, and the engine its input method.
    is EmvWorkflowOutput.Event.RetryableError -> actionFactory.outputHandler("emvRetryableError") {
      // Only reader errors reset the state. In both cases the parent receives an event, and the
      // engine does not end.
      if (output.reason is RetryableErrorReason.RetryableReaderErrorReason) state = WaitingForMethodSelection(nfcTimeout = false)
      setOutput(PaymentEngineOutput.Event.RetryableError(output.reason))
    }
    is EmvWorkflowOutput.Result.EmvPaymentSuccess -> classAction("emvPaymentSuccess") {
      ApproveAuthorizedPaymentAfterSuccessAction(
        actionFactory, "approveAuthorizedPaymentAfterSuccess", output.payment, output.connectPayment, output.readerRequestsSignature,
      )
    }
    is EmvWorkflowOutput.Result.EmvPaymentFailure ->
      actionFactory.showFatalError(output.failure.toFatalErrorReason(), output.failure.errors.map { it.toErrorDetails() }, output.connectPayment)
    is EmvWorkflowOutput.Result.FatalError -> actionFactory.showFatalError(output.reason, output.errors, output.connectPayment)
    is EmvWorkflowOutput.Result.Canceled -> actionFactory.outputHandler("emvCanceled") {
      // The child's offline mode is passed up with the cancel result.
      setOutput(PaymentEngineOutput.Result.Canceled(output.reason, output.errors, output.connectPayment, output.offlineMode))
    }
    is EmvWorkflowOutput.Result.CardSwiped -> classAction("beginSwipeProcessing") {
      // A swipe read by the child moves to ProcessingSwipe, which then triggers authorizeSwipe
      // from render.
      BeginSwipeProcessingAction(actionFactory, "beginSwipeProcessing", output.successfulSwipe, output.fallbackType)
    }
    is EmvWorkflowOutput.Result.VasResponseOutput -> actionFactory.outputReaderVasPayment(output.readerVasResponse)
    is EmvWorkflowOutput.Result.OfflineEmvResult -> actionFactory.forwardPaymentPayloadToParent(output.payload)
  }

  /**
   * Rebuilds a SuccessfulSwipe from the fields kept in ProcessingSwipe, marking it as SWIPE.
   */
  private fun authorizeSwipe(state: ProcessingSwipe): EngineAction = classAction("authorizeSwipe") {
    // The card bytes are wrapped as an okio ByteString for the swipe event.
    val swipe = com.squareup.cdx.payment.SwipeEvent.SuccessfulSwipe(
      state.cardreaderType,
      state.cardDescription,
      okio.ByteString.run { state.cardData.toByteString() },
      com.squareup.cdx.payment.SwipeEvent.InputMethodType.SWIPE,
    )
    // The card comes from the card description through toV2Card. The same description and reader
    // type travel with the payload.
    val payload = SwipePayload(swipe, state.cardDescription.toV2Card(), state.cardDescription, state.fallbackType, state.cardreaderType)
    // The resulting action moves the engine on to authorizing this payload with the server.
    AuthorizeSwipeAction(actionFactory, "authorizeSwipe", actionFactory, payload)
  }

  /**
   * Success finishes the payment with both payment forms. Failures go through onPaymentFailure:
   * for example, a NetworkError becomes a retryable NetworkError, while Declined or ActionRequired
   * becomes the fatal Declined reason.
   */
  private suspend fun createPayment(props: CreatePaymentProperties, state: AuthorizingWithServer): EngineAction {
    // Parameters are built from the props, the state's payload and the card reader payments before
    // the request is made.
    val parameters = CreatePaymentParameterFactory.toCreatePaymentParameters(props, state.payload, cardreaderPayments)
    return when (val result = paymentServiceClient.createPayment(requestFactory.createPaymentRequest(parameters))) {
      is CreatePaymentResult.SuccessfulPayment -> actionFactory.finishPaymentAfterSuccess(result.payment, result.connectPayment)
      is PaymentFailure -> onPaymentFailure(result)
    }
  }

  /** A network or server failure may be retried; the server's refusals end the payment. */
  private fun onPaymentFailure(failure: PaymentFailure): EngineAction = when (failure) {
    is PaymentFailure.NetworkError ->
      actionFactory.showRetryableNetworkError(RetryableErrorReason.RetryableNetworkErrorReason.NetworkError)
    is PaymentFailure.ServerError ->
      actionFactory.showRetryableNetworkError(RetryableErrorReason.RetryableNetworkErrorReason.ServerError)
    else -> actionFactory.showFatalError(failure.toFatalErrorReason(), failure.errors.map { it.toErrorDetails() }, failure.failedPayment)
  }

  /** A refused e-money payment proposal fails as a refused payment does. */
  internal fun handleCreatePaymentProposalFailure(failure: PaymentProposalFailure): EngineAction =
    onPaymentFailure(failure.failure)

  /** A reader interaction that could not start ends the payment, as when no reader can take a card. */
  internal fun handleErrorStartingInteractionReason(reason: NotReady): EngineAction = actionFactory.showFatalError(NO_READERS_AVAILABLE)

  /**
   * Completion sends only the payment id. Any failure is fatal, with its reason taken from
   * completionFailureReason over the returned errors.
   */
  private suspend fun completePayment(props: CompletePaymentProperties): EngineAction =
    when (val result = paymentServiceClient.completePayment(CompletePaymentParameters(props.paymentId))) {
      is CompletePaymentResult.SuccessfulPayment -> classAction("approveCardNotPresentPayment") {
        // A successful completion is approved without card data, through the card-not-present
        // action.
        ApproveCardNotPresentPaymentAction(actionFactory, "approveCardNotPresentPayment", result.payment, result.connectPayment)
      }
      is CompletePaymentResult.PaymentFailure -> actionFactory.showFatalError(
        result.errors.completionFailureReason(),
        result.errors.map { it.toErrorDetails() },
        result.failedPayment,
      )
    }

  /**
   * Mirrors getCompletionParametersFromState, but works on a plain state because render has no
   * updater.
   */
  private fun approvedPayment(state: PaymentEngineState) = when (state) {
    is PaymentEngineState.Approved -> state.payment
    is ApprovedPaymentAuth -> state.approvedResult.approvedPayment
    is ApprovedManualEntry -> state.approvedResult.approvedPayment
    is AuthorizedPaymentApprovedPaymentAuth -> state.approvedResult.approvedPayment
    else -> error("No approved payment in ${state.toLogString()}")
  }

  /** An action that runs the class-based action [build] makes. */
  private fun classAction(
    name: String,
    build: () -> (WorkflowAction<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>.Updater) -> Unit,
  ): EngineAction = actionFactory.outputHandler(name) { build()(this) }

  /**
   * Holds the child key and the approval display time shared by render.
   */
  companion object {
    /**
     * One fixed key keeps the EMV child's identity stable across re-renders.
     */
    const val EMV_KEY = "emv"

    /** How long an approved payment shows before the engine ends with it. */
    const val APPROVED_MILLIS = 2_000L
  }
}

/**
 * Shortens the engine's action type used in the signatures above.
 */
private typealias EngineAction = WorkflowAction<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>

/** The fatal error a server's refusal of a payment is. */
internal fun PaymentFailure.toFatalErrorReason(): FatalErrorReason = when (this) {
  is PaymentFailure.Declined, is PaymentFailure.ActionRequired -> ServerFatalErrorReason.Declined
  is PaymentFailure.InsufficientFundsError -> ServerFatalErrorReason.InsufficientFunds
  is PaymentFailure.AuthenticationError, is PaymentFailure.PaymentAccountAuthorizationFailure,
  is PaymentFailure.InsufficientPermissionsError,
  -> ServerFatalErrorReason.AuthenticationError
  is PaymentFailure.InvalidLocationError -> ServerFatalErrorReason.InvalidLocation
  else -> ServerFatalErrorReason.BadRequest
}
