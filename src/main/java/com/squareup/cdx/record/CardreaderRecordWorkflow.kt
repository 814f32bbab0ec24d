/*
 * Runs one NFC record read on one card reader as a chain of states: find the reader, ask a child
 * workflow for STS capability, start the read, relay each record, then cancel on the reader. Steps
 * that need no reader input run as Worker.from { } workers, which emit once, so their action fires
 * just after the render that starts them. In Started, two workers share the reader messenger: one
 * turns reader responses into record events and merchant id replies, the other turns any host
 * action into Cancelling.
 */
package com.squareup.cdx.record

import com.squareup.cardreader.PaymentFeatureMessage
import com.squareup.cardreader.PaymentFeatureOutput
import com.squareup.cardreader.RecordPaymentFeatureOutput
import com.squareup.cardreaders.CardreaderIdentifier
import com.squareup.cardreaders.Cardreaders
import com.squareup.cardreaders.Readiness.NotReady.NotConnected
import com.squareup.cardreaders.StateLogger
import com.squareup.cardreaders.doAfterSubscribe
import com.squareup.cdx.analytics.CardreaderAnalyticsLogger
import com.squareup.cdx.featureflags.CanUseSecureStorageOnRecord
import com.squareup.cdx.payment.InteractionAction
import com.squareup.cdx.payment.InteractionEvent.FatalError
import com.squareup.cdx.payment.RecordInteractionAction
import com.squareup.cdx.payment.RecordInteractionEvent
import com.squareup.cdx.payment.RecordInteractionRequest
import com.squareup.cdx.record.CardreaderRecordOutput.CancelRequested
import com.squareup.cdx.record.CardreaderRecordOutput.InteractionEvent
import com.squareup.cdx.sts.StsCapabilityWorkflowFactory
import com.squareup.featureflags.FeatureFlagsClient
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.Worker
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import com.squareup.workflow1.rx2.asWorker
import com.squareup.workflow1.runningWorker
import io.reactivex.Observable
import okio.ByteString
import okio.ByteString.Companion.toByteString

internal const val ENABLE_RECORD_V2_FLAG_STRING = "enable_record_v2"

/**
 * Reads the NFC records of a card tapped on the reader [identifier]: checks what the reader can do
 * (secure storage of the merchant id, when the STS check passes and the flag allows it), starts
 * the read, answers the card's request for the merchant id and reports each record, until
 * [InteractionAction.Cancel] ends it.
 */
class CardreaderRecordWorkflow(
  val identifier: CardreaderIdentifier,
  private val request: RecordInteractionRequest,
  private val actions: Observable<RecordInteractionAction>,
  private val cardreaders: Cardreaders,
  private val logger: StateLogger,
  private val cardreaderAnalyticsLogger: CardreaderAnalyticsLogger,
  private val features: FeatureFlagsClient,
  private val stsCapabilityWorkflowFactory: StsCapabilityWorkflowFactory,
) : StatefulWorkflow<Unit, CardreaderRecordState, CardreaderRecordOutput, Unit>() {
  /**
   * The snapshot is ignored; the reader is looked up among the smart readers connected right now,
   * and a reader not among them is left null, which render turns into CancelRequested.
   */
  override fun initialState(props: Unit, snapshot: Snapshot?): CardreaderRecordState =
    CardreaderRecordState.QueryingCapabilities(cardreaders.currentCardreadersState.smartReaders().firstOrNull { it.identifier == identifier })

  override fun render(renderProps: Unit, renderState: CardreaderRecordState, context: RenderContext) {
    logger.onRendered(renderState)
    // With no reader, every state ends the same way: right after this render the workflow outputs
    // CancelRequested without sending anything to a reader.
    val reader = renderState.reader
      ?: return context.runningWorker(Worker.from { }, "no-reader") { action("noReader") { setOutput(CancelRequested) } }
    // Null when the reader has no messenger; Started and Cancelling each check it before sending.
    val messenger = cardreaders.messenger(identifier)
    when (renderState) {
      is CardreaderRecordState.QueryingCapabilities -> {
        // The child's Boolean rendering is taken as the STS answer, and its outputs are dropped.
        val stsCapable = context.renderChild(stsCapabilityWorkflowFactory.create(), Unit) { WorkflowAction.noAction() }
        // Putting the answer in the key starts a fresh worker if the answer changes before this
        // one fires, so the action uses the latest value; for example, STS true with the flag off
        // gives WaitingToStart without secure storage.
        context.runningWorker(Worker.from { }, "capabilities-$stsCapable") {
          action("capabilities") {
            state = CardreaderRecordState.WaitingToStart(reader, stsCapable && features.latest(CanUseSecureStorageOnRecord).value)
          }
        }
      }
      is CardreaderRecordState.WaitingToStart -> context.runningWorker(Worker.from { }, "start") {
        action("start") {
          // With secure storage the reader keeps the merchant id itself.
          val secret = if (renderState.canUseSecureStorage) null else request.merchantIdSecret.toByteArray()
          state = CardreaderRecordState.Started(reader, renderState.canUseSecureStorage, secret)
        }
      }
      is CardreaderRecordState.Started -> {
        if (messenger == null) {
          // Returning here skips the records and actions workers; on the next render, in
          // Cancelling with still no messenger, CancelRequested follows this fatal error event.
          return context.runningWorker(Worker.from { }, "reader-gone") {
            action("readerGone") {
              state = CardreaderRecordState.Cancelling(reader)
              setOutput(InteractionEvent(FatalError.ReaderBecameUnavailable(NotConnected)))
            }
          }
        }
        // The start request is tied to subscribing to the responses, so it goes out when the
        // worker begins listening rather than on each render; the fixed key keeps that one
        // subscription across renders.
        context.runningWorker(
          messenger.responses.ofType(RecordPaymentFeatureOutput::class.java)
            .doAfterSubscribe { messenger.send(PaymentFeatureMessage.StartRecordRequest) }
            .asWorker(),
          "records",
        ) { output ->
          when (output) {
            is RecordPaymentFeatureOutput.OnMidRequest -> {
              // Without secure storage, the stored secret bytes answer the card's request; with
              // it, the reply carries an empty ByteString. The state is left as it is.
              messenger.send(PaymentFeatureMessage.ProvideMerchantId(renderState.merchantIdSecret?.toByteString() ?: ByteString.EMPTY))
              WorkflowAction.noAction()
            }
            is RecordPaymentFeatureOutput.OnRecordRequestComplete -> action("record") {
              setOutput(
                InteractionEvent(RecordInteractionEvent.RecordRead(output.applicationType, output.recordData, output.index, output.totalIndex)),
              )
            }
          }
        }
        // Any emitted action cancels; its value is not read.
        context.runningWorker(actions.asWorker(), "actions") {
          action("cancel") {
            state = CardreaderRecordState.Cancelling(reader)
            setOutput(InteractionEvent(RecordInteractionEvent.RecordCanceled))
          }
        }
      }
      is CardreaderRecordState.Cancelling -> if (messenger == null) {
        context.runningWorker(Worker.from { }, "cancelled") { action("cancelled") { setOutput(CancelRequested) } }
      } else {
        // CancelPayment is sent when this subscribes, and CancelRequested waits for the reader's
        // PaymentCanceled reply.
        context.runningWorker(
          messenger.responses.filter { it == PaymentFeatureOutput.PaymentCanceled }
            .doAfterSubscribe { messenger.send(PaymentFeatureMessage.CancelPayment) }
            .asWorker(),
          "cancelling",
        ) { action("cancelled") { setOutput(CancelRequested) } }
      }
      // Record v2 is not asked of readers here.
      is CardreaderRecordState.EnsuringRecordV2 -> Unit
    }
  }

  /**
   * With no snapshot, a restored workflow starts over from initialState.
   */
  override fun snapshotState(state: CardreaderRecordState): Snapshot? = null
}
