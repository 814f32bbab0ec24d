/*
 * Builds the actions that move RealRefundEngine through its states. Destinations are filled in one
 * at a time while collecting, and the full list then goes to the server. The server's answer leads
 * to RefundApproved, RefundFailed or RetryableNetworkError. Handlers made with safeOutputHandler
 * or safeEventHandler are typed for one state and read it as currentState; outputHandler ones are
 * not tied to a state. The engine's output is set only by finishSuccessfulRefund, as Success, and
 * by handleCanceledRefund, as Canceled.
 */
package com.squareup.sdk.mobilepayments.refund.engine

import com.squareup.protos.connect.v2.PaymentRefund
import com.squareup.protos.connect.v2.resources.Error
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineOutput.Result.Canceled
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineOutput.Result.Canceled.CanceledReason
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineState.CollectingRefundDestinationData
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineState.ProcessingRefundsWithServer
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineState.RefundApproved
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineState.RefundFailed
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineState.RetryableNetworkError
import com.squareup.sdk.mobilepayments.refund.engine.RefundRetryableErrorReason.RetryableNetworkErrorReason
import com.squareup.sdk.mobilepayments.refund.engine.RefundRetryableErrorReason.RetryableReaderErrorReason
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow1.BaseRenderContext
import com.squareup.workflow1.WorkflowAction
import javax.inject.Inject

/**
 * The actions and event handlers of [RealRefundEngine].
 */
class RefundEngineActionFactory @Inject constructor() :
  WorkflowActionFactory<RefundEngineProperties, RefundEngineState, RefundEngineOutput>() {

  /** Gives the first uncollected refund [destinationId]; once all have one, goes to the server. */
  fun appendDestinationIdAndProceed(destinationId: String) =
    safeOutputHandler<CollectingRefundDestinationData>("appendDestinationIdAndProceed") {
      // Call this only while some destination still lacks an id; otherwise indexOfFirst returns -1
      // and the assignment throws. Ids are given in list order: with card-present refunds [A, B],
      // the first call fills A, and the second fills B and moves the state to
      // ProcessingRefundsWithServer.
      val destinations = currentState.destinations.toMutableList()
      val index = destinations.indexOfFirst { !it.isCollected }
      destinations[index] = destinations[index].copy(destinationId = destinationId)
      state = if (destinations.all { it.isCollected }) {
        ProcessingRefundsWithServer(destinations)
      } else {
        CollectingRefundDestinationData(destinations)
      }
    }

  /** Ends with no refund, handing on the server's errors when the refund had failed. */
  fun handleCanceledRefund(reason: CanceledReason) = outputHandler("handleCanceledRefund") {
    // The server's errors are passed on only when cancelling from RefundFailed; from any other
    // state the list is empty.
    setOutput(Canceled(reason, (state as? RefundFailed)?.errors.orEmpty()))
  }

  fun handleRefundFailed(
    reason: RefundFatalErrorReason,
    errors: List<Error> = emptyList(),
  ) = outputHandler("handleRefundFailed") {
    // Sets no output. RefundFailed keeps the errors so that a later handleCanceledRefund can hand
    // them on.
    state = RefundFailed(reason, errors)
  }

  /** The EMV child shows the card action it asks for; the engine keeps collecting. */
  fun handleRetryableReaderError(readerError: RetryableReaderErrorReason) =
    outputHandler("handleRetryableReaderError") {
      log { "Retryable reader error while collecting: $readerError" }
    }

  /** The EMV child waits for the reader to take a card again; the engine keeps collecting. */
  fun handleNfcTimeout() = outputHandler("handleNfcTimeout") {
    log { "NFC timed out while collecting" }
  }

  fun handleSuccessfulRefunds(refunds: Map<String, PaymentRefund>) =
    safeOutputHandler<ProcessingRefundsWithServer>("handleSuccessfulRefunds") {
      // The server's refunds replace the destinations; finishSuccessfulRefund later outputs them
      // as Success.
      state = RefundApproved(refunds)
    }

  fun handleRetryableNetworkError(reason: RetryableNetworkErrorReason) =
    safeOutputHandler<ProcessingRefundsWithServer>("handleRetryableNetworkError") {
      // The destinations are kept, idempotency keys included, so that retryHandler sends exactly
      // the same requests again.
      state = RetryableNetworkError(reason, currentState.destinations)
    }

  fun finishSuccessfulRefund(): WorkflowAction<RefundEngineProperties, RefundEngineState, RefundEngineOutput> =
    safeOutputHandler<RefundApproved>("finishSuccessfulRefund") {
      setOutput(RefundEngineOutput.Result.Success(currentState.refunds))
    }

  fun cancelHandler(
    context: BaseRenderContext<RefundEngineProperties, RefundEngineState, RefundEngineOutput>,
  ): () -> Unit = { context.actionSink.send(handleCanceledRefund(CanceledReason.UserCanceled)) }

  /** Sends the same refunds to the server again. */
  fun retryHandler(
    context: BaseRenderContext<RefundEngineProperties, RefundEngineState, RefundEngineOutput>,
  ): () -> Unit = safeEventHandler<RetryableNetworkError>(context, "retry") {
    state = ProcessingRefundsWithServer(currentState.destinations)
  }
}
