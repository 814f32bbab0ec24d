/*
 * Runs a refund as a workflow state machine. On start it checks whether every refund destination
 * already has its data; if not, each render collects the first uncollected destination through an
 * EMV or EBT child workflow. Once all are collected, it submits them either as one call through a
 * child workflow or together through the multi-refund service. Child outputs and server results
 * become actions from the action factory, which move the state to approved, failed, canceled or
 * retryable error. Those later states start timers that finish or cancel the refund, and each
 * distinct state is logged to analytics.
 */
package com.squareup.sdk.mobilepayments.refund.engine

import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import com.squareup.protos.connect.v2.resources.Error.Category
import com.squareup.receiving.ReceivedResponse
import com.squareup.sdk.mobilepayments.analytics.MobilePaymentsSdkAnalytics
import com.squareup.sdk.mobilepayments.refund.engine.CreateRefundResult.RefundFailure
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineActionEvent.RefundEngineInitialStateEvent
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineActionEvent.RefundEngineRenderEvent
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineOutput.Result.Canceled.CanceledReason
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineRendering.FetchingEncryptionKey
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineRendering.ProcessingRefund
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineRendering.ReadyForSwipe
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineRendering.RefundDataCollected
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineRendering.RefundPinEntryInProgress
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineRendering.RetryableErrorRendering
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineState.CollectingRefundDestinationData
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineState.ProcessingRefundsWithServer
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineState.RefundApproved
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineState.RefundDestination
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineState.RetryableNetworkError
import com.squareup.sdk.mobilepayments.refund.engine.RefundRetryableErrorReason.RetryableNetworkErrorReason
import com.squareup.sdk.mobilepayments.refund.engine.ebt.EbtRefundWorkflow
import com.squareup.sdk.mobilepayments.refund.engine.ebt.EbtRefundWorkflowOutput.EbtRefundCanceled
import com.squareup.sdk.mobilepayments.refund.engine.ebt.EbtRefundWorkflowOutput.EbtRefundDestinationId
import com.squareup.sdk.mobilepayments.refund.engine.ebt.EbtRefundWorkflowOutput.EbtRefundFatalError
import com.squareup.sdk.mobilepayments.refund.engine.ebt.EbtRefundWorkflowRendering
import com.squareup.sdk.mobilepayments.refund.engine.ebt.EbtRefundWorkflowRendering.CollectingSwipeRendering
import com.squareup.sdk.mobilepayments.refund.engine.ebt.EbtRefundWorkflowRendering.EbtRefundDataCollected
import com.squareup.sdk.mobilepayments.refund.engine.ebt.EbtRefundWorkflowRendering.EbtRefundFatalErrorRendering
import com.squareup.sdk.mobilepayments.refund.engine.ebt.EbtRefundWorkflowRendering.EbtRefundPinEntryInProgress
import com.squareup.sdk.mobilepayments.refund.engine.ebt.EbtRefundWorkflowRendering.FetchingEbtEncryptionKeyRendering
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflow
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowOutput.EmvRefundCanceled
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowOutput.EmvRefundDestinationId
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowOutput.EmvRefundFatalError
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowOutput.NfcTimeout
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowOutput.RetryableReaderError
import com.squareup.sdk.mobilepayments.services.refund.MultiRefundResponse
import com.squareup.sdk.mobilepayments.services.refund.MultiRefundService
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.Worker
import com.squareup.workflow1.runningWorker
import kotlinx.coroutines.rx2.await
import shadow.com.squareup.anvil.annotations.ContributesBinding
import javax.inject.Inject

/**
 * One instance per logged-in scope, bound as RefundEngine. Whether multiRefundService is present
 * decides both what initialState accepts and which submission path processRefunds takes.
 */
@SingleIn(LoggedInScope::class)
@ContributesBinding(LoggedInScope::class, boundType = RefundEngine::class)
internal class RealRefundEngine @Inject constructor(
  private val createRefundCallWorkflow: CreateRefundCallWorkflow,
  private val multiRefundService: MultiRefundService?,
  private val ebtRefundWorkflow: EbtRefundWorkflow,
  private val emvRefundWorkflow: EmvRefundWorkflow,
  private val analytics: MobilePaymentsSdkAnalytics,
  private val actionFactory: RefundEngineActionFactory
) : StatefulWorkflow<RefundEngineProperties, RefundEngineState, RefundEngineOutput, RefundEngineRendering>(),
  RefundEngine {

  override fun initialState(
    props: RefundEngineProperties,
    snapshot: Snapshot?
  ): RefundEngineState {
    val paymentParams = props.apiParams

    // Without the multi-refund service exactly one parameter is allowed. For example, two
    // parameters with a null service throw IllegalArgumentException here. An empty list is
    // rejected when the service is null but accepted when it is present.
    require(paymentParams.size == 1 || multiRefundService != null) {
      "There should either be a single refund parameter or we need a multiRefundService." +
        "1P can inject the multiRefundService; 3p can't do multi"
    }

    // Each API parameter becomes one destination, kept in the same order for collection and for
    // the multi-refund request.
    val destinations = paymentParams.map { RefundDestination(it) }

    // all on an empty list is true, so an empty list goes straight to processing. Destinations
    // that arrive already collected skip card collection entirely.
    val state: RefundEngineState = if (destinations.all { it.isCollected }) {
      ProcessingRefundsWithServer(destinations)
    } else {
      CollectingRefundDestinationData(destinations)
    }

    // Logs only the state's simple class name, such as ProcessingRefundsWithServer, not its
    // contents.
    analytics.logEvent(RefundEngineInitialStateEvent(state.javaClass.simpleName))
    return state
  }

  /**
   * Returning null means no state survives a restore; the workflow restarts from initialState with
   * the current props.
   */
  override fun snapshotState(state: RefundEngineState): Snapshot? = null

  override fun render(
    renderProps: RefundEngineProperties,
    renderState: RefundEngineState,
    context: RenderContext
  ): RefundEngineRendering {

    logState(context, renderState)

    // Only the collecting branch returns a child rendering directly. The other branches just start
    // children, workers or timers and fall through to the mapping below. That mapping throws for
    // the collecting state, so the early return there is required.
    when (renderState) {
      is CollectingRefundDestinationData -> return collectRefundDestinationData(context, renderState)
      is ProcessingRefundsWithServer -> processRefunds(context, renderState)
      is RefundEngineState.RefundFailed -> handleRefundFailed(context, renderState)
      is RefundApproved -> handleRefundApproved(context, renderState)
      is RetryableNetworkError -> handleRetryableError(context, renderState)
    }
    return renderState.toRefundEngineRendering(context)
  }

  private fun processRefunds(
    context: RenderContext,
    renderState: ProcessingRefundsWithServer
  ) {
    // With a null service, initialState has already guaranteed exactly one destination, so first()
    // cannot miss any refund.
    if (multiRefundService == null) {
      processOneRefund(context, renderState.destinations.first())
    } else {
      processMultiRefund(context, renderState.destinations)
    }
  }

  // EBT and EMV collection are rendered by separate functions; the EBT rendering is converted
  // to a RefundEngineRendering.
  private fun collectRefundDestinationData(
    context: RenderContext,
    renderState: CollectingRefundDestinationData,
  ): RefundEngineRendering {
    // Collection is sequential. With destinations [collected, uncollected, uncollected], this
    // render collects the second one. Once the action factory records its id, a later render picks
    // the next one. Reaching here with none uncollected throws.
    val refundToCollect = renderState.destinations.firstOrNull { !it.isCollected }
      ?: throw IllegalArgumentException(
        "collectRefundSourceData should only be called when there are uncollected refunds"
      )

    // An EBT child rendering has its own type and must be converted, while the EMV child already
    // renders a RefundEngineRendering.
    return if (refundToCollect.isEbt) {
      collectEbtRefund(context, refundToCollect).toRendering()
    } else {
      collectEmvRefund(context, refundToCollect)
    }
  }

  private fun collectEmvRefund(
    context: RenderContext,
    refundToCollect: RefundDestination,
  ): RefundEngineRendering {
    // Each EMV child output maps to exactly one action. A destination id advances collection, a
    // cancel keeps the child's reason, and reader errors and NFC timeouts get their own handlers.
    return context.renderChild(
      emvRefundWorkflow,
      refundToCollect.apiParams,
      "collect-emv-data"
    ) { output ->
      when (output) {
        is EmvRefundDestinationId -> actionFactory.appendDestinationIdAndProceed(output.destinationId)
        is EmvRefundCanceled -> actionFactory.handleCanceledRefund(output.reason)
        is EmvRefundFatalError -> actionFactory.handleRefundFailed(output.reason)
        is RetryableReaderError -> actionFactory.handleRetryableReaderError(output.readerError)
        is NfcTimeout -> actionFactory.handleNfcTimeout()
      }
    }
  }

  private fun collectEbtRefund(
    context: RenderContext,
    refundToCollect: RefundDestination
  ): EbtRefundWorkflowRendering {
    // The EBT child is given only the account type. The !! throws if a destination marked EBT has
    // no account type, so callers must supply it for EBT refunds.
    return context.renderChild(
      ebtRefundWorkflow,
      refundToCollect.apiParams.ebtAccountType!!,
      "collect-ebt-data"
    ) { output ->
      when (output) {
        is EbtRefundDestinationId -> actionFactory.appendDestinationIdAndProceed(output.destinationId)
        is EbtRefundCanceled -> actionFactory.handleCanceledRefund(CanceledReason.UserCanceled)
        is EbtRefundFatalError -> actionFactory.handleRefundFailed(output.reason, emptyList())
      }
    }
  }

  private fun processOneRefund(
    context: RenderContext,
    destination: RefundDestination
  ) {
    // The child's rendering is discarded. Only its result matters here, and the screen comes from
    // the ProcessingRefundsWithServer mapping.
    context.renderChild(
      createRefundCallWorkflow,
      destination.toRefundPaymentRequest(),
      "create-refund"
    ) { result ->
      when (result) {
        is CreateRefundResult.SuccessfulRefund -> {
          // Wraps the single refund in a map keyed by payment id, the same shape
          // handleSuccessfulRefunds receives from the multi-refund path.
          actionFactory.handleSuccessfulRefunds(mapOf(destination.apiParams.paymentId.orEmpty() to result.paymentRefund))
        }
        is RefundFailure -> {
          // Eight failure kinds collapse into Declined while keeping the server errors. Network
          // and server failures are retryable. Bad requests and SDK internal errors are fatal with
          // their own reasons.
          when (result) {
            is RefundFailure.Declined,
            is RefundFailure.AuthenticationError,
            is RefundFailure.CardPresenceRequired,
            is RefundFailure.RefundAmountInvalidError,
            is RefundFailure.RefundAlreadyPendingError,
            is RefundFailure.PaymentNotRefundableError,
            is RefundFailure.ReservationDeclinedError,
            is RefundFailure.InsufficientPermissionsForRefundError -> {
              actionFactory.handleRefundFailed(RefundFatalErrorReason.Declined, result.errors)
            }
            is RefundFailure.NetworkError -> {
              actionFactory.handleRetryableNetworkError(RetryableNetworkErrorReason.NetworkError)
            }
            is RefundFailure.ServerError -> {
              actionFactory.handleRetryableNetworkError(RetryableNetworkErrorReason.ServerError)
            }
            is RefundFailure.BadRequestError -> {
              actionFactory.handleRefundFailed(RefundFatalErrorReason.InvalidRequestError, result.errors)
            }
            is RefundFailure.SdkInternalError -> {
              actionFactory.handleRefundFailed(RefundFatalErrorReason.SdkInternalError, result.errors)
            }
          }
        }
      }
    }
  }

  private fun processMultiRefund(
    context: RenderContext,
    destinations: List<RefundDestination>
  ) {
    // confirm service availability; confirm all refunds have been collected
    requireNotNull(multiRefundService)
    // initialState only enters processing when everything is collected, so this holds on every
    // path shown. It guards against the method being reached from another state.
    require(
      destinations.all { it.isCollected }
    ) { "All destinations should be collected before calling processMultiRefund" }

    val requests = destinations.map { it.toRefundPaymentRequest() }
    // Wraps the Rx call as a suspending worker. Under the same key a later render does not restart
    // it, since workers of the same class count as the same work.
    val worker = Worker.from {
      multiRefundService.createMultiRefund(requests).await()
    }

    context.runningWorker(worker, "CreateMultiRefundsCall") {
      when (it) {
        is ReceivedResponse.Okay.Accepted -> {
          // Keeps the response's map keys and unwraps each refund object. The !! throws if an
          // accepted response has an entry without a refund.
          actionFactory.handleSuccessfulRefunds(
            it.response.refunds.mapValues { (_, refundObject) -> refundObject.refund!! }
          )
        }
        is ReceivedResponse.Okay.Rejected -> {
          // A single INVALID_REQUEST_ERROR among any number of overall errors makes the whole
          // batch an invalid request. Otherwise, including an empty error list, the failure is
          // reported as Declined.
          val anyOverallErrorsAreInvalidRequest = it.response.overallErrors.any { error -> error.category == Category.INVALID_REQUEST_ERROR }
          val refundFailureReason = if (anyOverallErrorsAreInvalidRequest) {
            RefundFatalErrorReason.InvalidRequestError
          } else {
            RefundFatalErrorReason.Declined
          }
          actionFactory.handleRefundFailed(refundFailureReason, it.response.overallErrors)
        }
        // NetworkError is matched as a single object, while the other error types are classes.
        // SessionExpired and ClientError may lack a response body, in which case an empty error
        // list is passed.
        ReceivedResponse.Error.NetworkError -> actionFactory.handleRetryableNetworkError(RetryableNetworkErrorReason.NetworkError)
        is ReceivedResponse.Error.ServerError -> actionFactory.handleRetryableNetworkError(RetryableNetworkErrorReason.ServerError)
        is ReceivedResponse.Error.SessionExpired -> actionFactory.handleRefundFailed(RefundFatalErrorReason.Declined, it.response?.overallErrors.orEmpty())
        is ReceivedResponse.Error.ClientError -> actionFactory.handleRefundFailed(RefundFatalErrorReason.InvalidRequestError, it.response?.overallErrors.orEmpty())
      }
    }
  }

  private fun RefundEngineState.toRefundEngineRendering(
    context: RenderContext
  ): RefundEngineRendering {
    // Each non-collecting state maps to one screen. Failure and retryable screens get cancel and
    // retry handlers bound to this render's context.
    return when (this) {
      is CollectingRefundDestinationData -> error("Collecting should have already rendered")
      is ProcessingRefundsWithServer -> ProcessingRefund
      is RefundApproved -> RefundEngineRendering.SuccessfulRefund(refunds)
      is RefundEngineState.RefundFailed -> RefundEngineRendering.RefundFailed(
        reason,
        actionFactory.cancelHandler(context),
      )
      is RetryableNetworkError -> {
        RetryableErrorRendering(
          reason,
          actionFactory.cancelHandler(context),
          actionFactory.retryHandler(context)
        )
      }
    }
  }

  /**
   * Translates each EBT child screen into the matching engine screen, passing the child's own
   * handlers through unchanged. The PIN-entry screen gets null as its first argument.
   */
  private fun EbtRefundWorkflowRendering.toRendering(): RefundEngineRendering {
    return when (this) {
      is EbtRefundFatalErrorRendering -> RefundEngineRendering.RefundFailed(
        reason,
        cancelHandler,
      )
      is CollectingSwipeRendering -> ReadyForSwipe(attempts, cancelHandler)
      is EbtRefundPinEntryInProgress -> RefundPinEntryInProgress(
        null,
        cancelHandler,
        clearHandler,
        digitHandler,
        submitHandler,
        canSkipPinEntry,
        finalPinAttempt
      )
      is EbtRefundDataCollected -> RefundDataCollected
      is FetchingEbtEncryptionKeyRendering -> FetchingEncryptionKey(
        attempts,
        cancelHandler
      )
    }
  }

  private fun logState(
    context: RenderContext,
    state: RefundEngineState
  ) {
    // The key includes the state's hash, so re-renders of an equal state log once. A state with a
    // different hash starts a new side effect and logs again.
    context.runningSideEffect("log-refund-engine-render-state@${state.hashCode()}") {
      analytics.logEvent(
        RefundEngineRenderEvent(state.javaClass.simpleName)
      )
    }
  }

  // Finishes the successful refund after 2 seconds.
  private fun handleRefundApproved(
    context: RenderContext,
    state: RefundApproved
  ) {
    // The timer key comes from the state's hash, so re-renders of the same approved state do not
    // restart the 2000 ms countdown.
    context.runningWorker(
      Worker.timer(2000L, key = state.hashCode().toString()),
      "success-timeout"
    ) {
      actionFactory.finishSuccessfulRefund()
    }
  }

  // Cancels the refund after 30 seconds without interaction.
  private fun handleRefundFailed(
    context: RenderContext,
    state: RefundEngineState.RefundFailed
  ) {
    // If the failed state stays unchanged for 30000 ms, the refund is canceled with
    // FatalErrorNoInteractionTimeout. A state with a different hash gets a fresh timer.
    context.runningWorker(
      Worker.timer(30000L, key = state.hashCode().toString()),
      "fatal-error-timeout"
    ) {
      actionFactory.handleCanceledRefund(CanceledReason.FatalErrorNoInteractionTimeout)
    }
  }

  // Cancels the refund after 30 seconds without interaction.
  private fun handleRetryableError(
    context: RenderContext,
    state: RetryableNetworkError
  ) {
    // Same 30000 ms rule for retryable errors, but the cancel reason is
    // NonFatalErrorNoInteractionTimeout, so callers can tell the two timeouts apart.
    context.runningWorker(
      Worker.timer(30000L, key = state.hashCode().toString()),
      "non-fatal-error-timeout"
    ) {
      actionFactory.handleCanceledRefund(CanceledReason.NonFatalErrorNoInteractionTimeout)
    }
  }
}
