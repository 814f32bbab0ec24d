/*
 * Drives a card-present EMV refund as a state machine: it starts in Initializing, starts an EMV
 * interaction through the action factory, then reacts to the reader's event stream while in any
 * InRefund state, or waits for a dip- or tap-ready reader while in WaitingForReader. Each render
 * chooses which background workers run for the current state and maps that state to a
 * RefundEngineRendering whose handlers come from EmvRefundActionFactory. Apart from noAction,
 * every state change comes from an action returned by that factory. Each distinct rendered state
 * is also reported to analytics once.
 */
package com.squareup.sdk.mobilepayments.refund.engine.emv

import com.squareup.cardreader.CardreaderType
import com.squareup.cardreader.PaymentAccountType
import com.squareup.cardreader.PaymentAccountType.PAYMENT_ACCOUNT_TYPE_CREDIT
import com.squareup.cardreader.PaymentAccountType.PAYMENT_ACCOUNT_TYPE_DEBIT
import com.squareup.cardreader.PaymentAccountType.PAYMENT_ACCOUNT_TYPE_DEFAULT
import com.squareup.cardreader.PaymentAccountType.PAYMENT_ACCOUNT_TYPE_SAVINGS
import com.squareup.cardreaders.Readiness
import com.squareup.cardreaders.Readiness.NotReady.InPayment
import com.squareup.cardreaders.Readiness.NotReady.StaleDippedCard
import com.squareup.cdx.payment.CardreaderPayments
import com.squareup.cdx.payment.InteractionEvent.FatalError
import com.squareup.cdx.payment.PaymentInteractionEvent.CardPresenceChanged
import com.squareup.cdx.payment.PaymentInteractionEvent.EcrKeyValidationFailed
import com.squareup.cdx.payment.PaymentInteractionEvent.EcrPanEncrypted
import com.squareup.cdx.payment.PaymentInteractionEvent.EcrPinEncrypted
import com.squareup.cdx.payment.PaymentInteractionEvent.Request
import com.squareup.cdx.payment.PaymentInteractionEvent.Request.PinRequest
import com.squareup.cdx.payment.PaymentInteractionEvent.Result
import com.squareup.cdx.payment.PaymentInteractionEvent.Result.PaymentApprovedByCard
import com.squareup.cdx.payment.PaymentInteractionEvent.Result.PaymentCanceled
import com.squareup.cdx.payment.PaymentInteractionEvent.Result.PaymentCompletedBySuccessfulSwipe
import com.squareup.cdx.payment.PaymentInteractionEvent.Result.VasErrorResponse
import com.squareup.cdx.payment.PaymentInteractionEvent.TechnicalFallbackRequiredButNoSwipeReader
import com.squareup.cdx.payment.PaymentInteractionEvent.VasResponse
import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import com.squareup.sdk.mobilepayments.analytics.MobilePaymentsSdkAnalytics
import com.squareup.sdk.mobilepayments.cardreader.toCardInfo
import com.squareup.sdk.mobilepayments.refund.RefundParameters
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineActionEvent.EmvRefundWorkflowRenderEvent
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineOutput.Result.Canceled.CanceledReason
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineRendering
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineRendering.AccountSelectionInProgress
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineRendering.AccountSelectionInProgress.AccountType
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineRendering.ApplicationSelectionInProgress
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineRendering.CollectingRefundData
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineRendering.RefundPinEntryInProgress
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineRendering.RetryableErrorRendering
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineRendering.StartingCardPresentRefund
import com.squareup.sdk.mobilepayments.refund.engine.RefundRetryableErrorReason.RetryableReaderErrorReason
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowState.InRefund
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowState.InRefund.AccountSelection
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowState.InRefund.ApplicationSelection
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowState.InRefund.AuthorizingWithChipCard
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowState.InRefund.PinEntry
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowState.InRefund.WaitingForCardAction
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowState.InRefund.WaitingForDipOrTap
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowState.Initializing
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowState.WaitingForReader
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowState.WaitingForReader.WaitingForReaderReason.ReaderNotReady
import com.squareup.sdk.mobilepayments.shared.BasedOnEnvironment
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction.Companion.noAction
import com.squareup.workflow1.asWorker
import com.squareup.workflow1.runningWorker
import io.reactivex.BackpressureStrategy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.reactive.asFlow
import logcat.LogPriority
import logcat.logcat
import javax.inject.Inject
import shadow.com.squareup.anvil.annotations.ContributesBinding

/**
 * Single instance per logged-in scope, bound as the EmvRefundWorkflow implementation.
 */
@SingleIn(LoggedInScope::class)
@ContributesBinding(
    scope = LoggedInScope::class,
    boundType = EmvRefundWorkflow::class,
)
internal class RealEmvRefundWorkflow @Inject constructor(
    private val analytics: MobilePaymentsSdkAnalytics,
    @BasedOnEnvironment private val cardreaderPayments: CardreaderPayments,
    private val actionFactory: EmvRefundActionFactory,
) : StatefulWorkflow<RefundParameters, EmvRefundWorkflowState, EmvRefundWorkflowOutput, RefundEngineRendering>(),
    EmvRefundWorkflow {

    /**
     * Ignores the snapshot and always starts at Initializing, which pairs with snapshotState
     * returning null: a restored workflow begins a new EMV interaction rather than resuming an old
     * one.
     */
    override fun initialState(
        props: RefundParameters,
        snapshot: Snapshot?
    ): EmvRefundWorkflowState {
        return Initializing
    }

    override fun render(
        renderProps: RefundParameters,
        renderState: EmvRefundWorkflowState,
        context: RenderContext
    ): RefundEngineRendering {
        // Logging runs first so every rendered state is reported. The side effect key depends on
        // the state, so re-rendering the same state does not log again.
        logState(context, renderState)

        // Render decides which workers run. A worker not requested in this render is stopped by
        // the runtime, so each state keeps only the jobs it needs.
        when (renderState) {
            // Only Initializing requests the one-shot start worker. Once the state leaves
            // Initializing, render stops asking for it and the runtime cancels it.
            Initializing -> {
                initialize(context)
            }
            is WaitingForReader -> waitForReadyReader(context)
            is InRefund -> {
                // The listener runs under one fixed key for every InRefund variant, so while the
                // state moves between them the runtime treats it as the same worker instead of
                // starting a new one on each render.
                listenForEmvMessages(context, renderState)
                // Call noopHandledByRendering for each event that is handled by renderer.
                when (renderState) {
                    is WaitingForDipOrTap -> noopHandledByRendering()
                    is WaitingForCardAction -> noopHandledByRendering()
                    is AuthorizingWithChipCard -> noopHandledByRendering()
                    is ApplicationSelection -> noopHandledByRendering()
                    is AccountSelection -> noopHandledByRendering()
                    is PinEntry -> noopHandledByRendering()
                }
            }
        }

        // The rendering is built after the workers are declared. Its handlers send their actions
        // through this same context.
        return toRefundEngineRendering(renderState, context)
    }

    /**
     * Do nothing here, we just call this function for each state that we
     * want to make sure is handled. Then when a new [InRefund] state
     * is added and no branch is provided here, it will be a compile time error.
     */
    private fun noopHandledByRendering() {}

    /**
     * Observe the card reader and handle its events.
     */
    private fun listenForEmvMessages(
        context: RenderContext,
        state: InRefund
    ) {
        // Reader events arrive as an RxJava stream. Converting with a BUFFER strategy queues every
        // event when the workflow falls behind the reader, and asFlow bridges it into a coroutine
        // worker. Each event becomes exactly one action from the factory, or noAction, which
        // leaves the state unchanged.
        context.runningWorker(
            worker = state.emvPaymentInteraction.events
                .toFlowable(BackpressureStrategy.BUFFER)
                .asFlow()
                .asWorker(),
            key = LISTEN_FOR_EMV_MESSAGES_KEY
        ) { message ->
            log { "EMV message from reader: ${message.asLogString()}" }
            // Running inside actionFactory lets each branch call the factory's action builders
            // directly. The when is the lambda's result, so every handled event type must yield an
            // action.
            actionFactory.run {
                when (message) {
                    is FatalError.ErrorStartingInteraction -> {
                        // A failure to start the interaction and a reader dropping out are treated
                        // alike: both hand the error's reason to the same factory action, and no
                        // retry is attempted here.
                        waitForReadyReader(message.reason)
                    }
                    is FatalError.ReaderBecameUnavailable -> {
                        waitForReadyReader(message.reason)
                    }
                    is Request.AccountSelectionRequired -> {
                        // The card's list of account types is passed on unchanged.
                        askToSelectAccount(message.accountTypes)
                    }
                    is PinRequest -> {
                        askToEnterPin(message)
                    }
                    is CardPresenceChanged -> {
                        if (message.present) {
                            log { "Card inserted, starting refund" }
                            // Only a card becoming present moves the refund forward here. The
                            // AuthorizingWithChipCard state renders as CollectingRefundData, which
                            // carries no cancel handler.
                            authorizeChipCard()
                        } else {
                            // Ignore card removal.
                            noAction()
                        }
                    }
                    is Request.EmvAuthRequest -> {
                        if (message.cardreaderType == CardreaderType.ECR) {
                            TODO("CKOUT-2401: Handle ECR refunds")
                        }
                        emitEmvDestinationId(message)
                    }
                    is PaymentCanceled -> {
                        // Cancellation and card approval are results that cause no state change in
                        // this handler.
                        noAction()
                    }
                    is PaymentApprovedByCard -> {
                        noAction()
                    }
                    is Request.SwipePassthrough,
                    is PaymentCompletedBySuccessfulSwipe -> {
                        // Swipes are not a path for this refund, so both the passthrough request
                        // and a completed swipe are logged and dropped.
                        log { "Ignoring swipe event" }
                        noAction()
                    }
                    is TechnicalFallbackRequiredButNoSwipeReader -> {
                        TODO("Handle technical fallback with no reader connected")
                    }
                    is Request.CardActionRequired -> {
                        // The requested card action is passed on. WaitingForCardAction renders as
                        // a retryable error built from the state's stored reader error.
                        handleCardActionRequired(message.cardAction)
                    }
                    is Request.ApplicationSelectionRequired -> {
                        askToSelectApplication(message.applications)
                    }
                    is Request.EcrPinRequest -> {
                        TODO("CKOUT-2401: Handle ECR refunds")
                    }
                    is VasResponse, is VasErrorResponse -> {
                        // Drop these events on the floor, VAS is not supported.
                        log { "Ignoring VAS response, VAS refunds are not supported" }
                        noAction()
                    }
                    is Result.PaymentTerminated -> {
                        // Termination carries both a reason and a card action, and the factory
                        // receives both to decide the outcome.
                        handlePaymentTerminated(message.terminatedReason, message.cardAction)
                    }
                    is EcrKeyValidationFailed -> {
                        TODO("CKOUT-2401: Handle ECR refunds")
                    }
                    is EcrPanEncrypted -> {
                        TODO("CKOUT-2401: Handle ECR refunds")
                    }
                    is EcrPinEncrypted -> {
                        TODO("CKOUT-2401: Handle ECR refunds")
                    }
                }
            }
        }
    }

    /**
     * flowOf(Unit) emits once and completes, so this worker triggers a single startEmvInteraction
     * after the first render in Initializing. Later Initializing renders reuse the same key and do
     * not fire it again.
     */
    private fun initialize(context: RenderContext) {
        context.runningWorker(
            worker = flowOf(Unit).asWorker(),
            key = START_EMV_INTERACTION_KEY
        ) {
            actionFactory.startEmvInteraction()
        }
    }

    /**
     * Passes any readiness update in which either the dip path or the tap path is Ready.Online.
     * For example, dip Ready.Online with tap not ready passes. Each passing update starts an
     * interaction, so if the resulting state were still WaitingForReader, a later qualifying
     * update would start another one.
     */
    private fun waitForReadyReader(context: RenderContext) {
        context.runningWorker(
            worker = cardreaderPayments.readerReadinessStates
                .filter { it.emvDipReady is Readiness.Ready.Online || it.emvTapReady is Readiness.Ready.Online }
                .asWorker(),
            key = WAIT_FOR_READY_READER_KEY
        ) {
            log { "New reader connected, create interaction and wait for card inputs" }
            actionFactory.startEmvInteraction()
        }
    }

    /**
     * Maps state to what the UI shows. Reader readiness is read from the current value at render
     * time, so it reflects the reader only as of this render.
     */
    private fun toRefundEngineRendering(
        state: EmvRefundWorkflowState,
        context: RenderContext
    ): RefundEngineRendering {
        return when (state) {
            is Initializing -> {
                // Initializing shows the same start screen as WaitingForDipOrTap, with a
                // user-cancel handler and an NFC-restart handler.
                StartingCardPresentRefund(
                    cancelHandler = actionFactory.cancelHandler(
                        context,
                        CanceledReason.UserCanceled
                    ),
                    restartNfcHandler = actionFactory.restartNfcHandler(context),
                    readinessState = cardreaderPayments.readerReadinessStates.value
                )
            }
            is WaitingForReader -> {
                // Only a ReaderNotReady reason can produce the remove-card error. Any other
                // reason, and any other not-ready kind, falls back to the start screen.
                when (val reason = state.reason) {
                    is ReaderNotReady -> {
                        when (reason.notReady) {
                            // Actively ask the buyer to remove their card if there's one inserted.
                            is StaleDippedCard, is InPayment ->
                                RetryableErrorRendering(
                                    reason = RetryableReaderErrorReason.RemoveCard,
                                    cancelHandler = actionFactory.cancelHandler(
                                        context,
                                        CanceledReason.UserCanceled
                                    )
                                )
                            else ->
                                StartingCardPresentRefund(
                                    cancelHandler = actionFactory.cancelHandler(
                                        context,
                                        CanceledReason.UserCanceled
                                    ),
                                    restartNfcHandler = actionFactory.restartNfcHandler(context),
                                    readinessState = cardreaderPayments.readerReadinessStates.value
                                )
                        }
                    }
                    else ->
                        StartingCardPresentRefund(
                            cancelHandler = actionFactory.cancelHandler(
                                context,
                                CanceledReason.UserCanceled
                            ),
                            restartNfcHandler = actionFactory.restartNfcHandler(context),
                            readinessState = cardreaderPayments.readerReadinessStates.value
                        )
                }
            }
            is WaitingForDipOrTap -> {
                StartingCardPresentRefund(
                    cancelHandler = actionFactory.cancelHandler(
                        context,
                        CanceledReason.UserCanceled
                    ),
                    restartNfcHandler = actionFactory.restartNfcHandler(context),
                    readinessState = cardreaderPayments.readerReadinessStates.value
                )
            }
            is WaitingForCardAction ->
                RetryableErrorRendering(
                    reason = state.readerError,
                    cancelHandler = actionFactory.cancelHandler(context, CanceledReason.UserCanceled)
                )
            is AuthorizingWithChipCard -> CollectingRefundData
            is ApplicationSelection -> {
                // Only each application's label is shown. Canceling at this step reports
                // ApplicationSelectionCanceled rather than UserCanceled, and the account and PIN
                // steps below likewise report their own cancel reasons.
                ApplicationSelectionInProgress(
                    applications = state.applications.map { it.label },
                    cancelHandler = actionFactory.cancelHandler(
                        context,
                        CanceledReason.ApplicationSelectionCanceled
                    ),
                    applicationSelectedHandler = actionFactory.applicationSelectedHandler(context)
                )
            }
            is AccountSelection ->
                AccountSelectionInProgress(
                    accountTypes = state.accounts.map { it.toAccountType() },
                    cancelHandler = actionFactory.cancelHandler(
                        context,
                        CanceledReason.AccountSelectionCanceled
                    ),
                    accountSelectedHandler = actionFactory.accountSelectedHandler(context)
                )
            is PinEntry ->
                RefundPinEntryInProgress(
                    cardInfo = state.cardDescription.toCardInfo(),
                    cancelHandler = actionFactory.cancelHandler(
                        context,
                        CanceledReason.PinEntryCanceled
                    ),
                    clearHandler = actionFactory.pinClearedHandler(context),
                    digitSelectedHandler = actionFactory.pinDigitSelectedHandler(context),
                    pinEnteredHandler = actionFactory.pinSubmittedHandler(context),
                    canSkipPinEntry = state.canSkip,
                    finalPinAttempt = state.finalPinAttempt
                )
        }
    }

    /**
     * A when expression over the enum, so the compiler requires a branch for every
     * PaymentAccountType constant. Each constant maps to the AccountType of the same name.
     */
    private fun PaymentAccountType.toAccountType(): AccountType = when (this) {
        PAYMENT_ACCOUNT_TYPE_DEFAULT -> AccountType.DEFAULT
        PAYMENT_ACCOUNT_TYPE_SAVINGS -> AccountType.SAVINGS
        PAYMENT_ACCOUNT_TYPE_DEBIT -> AccountType.DEBIT
        PAYMENT_ACCOUNT_TYPE_CREDIT -> AccountType.CREDIT
    }

    /**
     * No state is persisted; see initialState for how a restore starts over.
     */
    override fun snapshotState(state: EmvRefundWorkflowState): Snapshot? = null

    private fun logState(
        context: RenderContext,
        state: EmvRefundWorkflowState
    ) {
        // The key embeds the state's hashCode, so the side effect runs once per distinct state.
        // Re-rendering an equal state reuses the key and skips logging, while a new state gets a
        // new key and logs once. Two different states rendered back to back with the same hash
        // code would log only the first.
        context.runningSideEffect("log-emv-refund-workflow-render-state@${state.hashCode()}") {
            analytics.logEvent(
                EmvRefundWorkflowRenderEvent(
                    state.toLogString()
                )
            )
        }
    }

    /**
     * Worker keys give each background job a stable identity across renders, which lets the
     * runtime keep a worker that is requested on every render instead of restarting it.
     */
    companion object {
        private const val LISTEN_FOR_EMV_MESSAGES_KEY = "listen-for-emv-messages"
        private const val WAIT_FOR_READY_READER_KEY = "wait-for-ready-reader"
        private const val START_EMV_INTERACTION_KEY = "start-emv-interaction"
        private const val LOG_EMV_REFUND_WORKFLOW_STATE = "log-emv-refund-workflow-render-state"
    }

    /**
     * The message is passed as a lambda, so string work in callers, such as asLogString, runs only
     * when logcat actually logs at DEBUG.
     */
    internal inline fun log(message: () -> String) {
        logcat(tag = "EmvRefundWorkflow", priority = LogPriority.DEBUG, message = message)
    }
}
