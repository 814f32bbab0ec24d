/*
 * Drives one reader's TMN transaction according to the action in its props. When Idle, it waits
 * until asked to start a transaction, first canceling a previous failed one if asked, or to
 * cancel. When Started, it listens to the reader's TMN outputs and sends a cancel when the props
 * ask for one. When Finished, it goes back to Idle once the props return to NoOp. Reader outputs
 * play audio, emit display events and record the card write as MiryoData, and completion emits one
 * finishing output. Whenever the reader has no messenger, render finishes with a failure.
 */
package com.squareup.cdx.tmn

import com.squareup.cardreader.TmnFeatureMessage
import com.squareup.cardreader.TmnFeatureOutput
import com.squareup.cardreader.TmnTransactionResult
import com.squareup.cardreaders.CardreaderIdentifier
import com.squareup.cardreaders.Cardreaders
import com.squareup.cardreaders.StateLogger
import com.squareup.cdx.payment.TmnPaymentInteractionEvent
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.Worker
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import com.squareup.workflow1.rx2.asWorker
import com.squareup.workflow1.runningWorker

/**
 * Runs the TMN transactions the interaction asks of the reader [identifier] through its props'
 * action: starts one (a Miryo one to settle an unconfirmed write), cancels one, or waits. What the
 * reader reports becomes events, sounds and, at the end, one finishing output.
 */
class CardreaderTmnPaymentWorkflow(
  val identifier: CardreaderIdentifier,
  private val cardreaders: Cardreaders,
  private val audioPlayer: TmnAudioPlayer,
  private val transactionIdGenerator: TmnTransactionIdGenerator,
  private val logger: StateLogger,
) : StatefulWorkflow<CardreaderTmnPaymentInput, CardreaderTmnPaymentState, CardreaderTmnPaymentOutput, Unit>() {
  /**
   * Props are ignored: every run starts Idle and waits for an action.
   */
  override fun initialState(props: CardreaderTmnPaymentInput, snapshot: Snapshot?): CardreaderTmnPaymentState =
    CardreaderTmnPaymentState.Idle

  override fun render(
    renderProps: CardreaderTmnPaymentInput,
    renderState: CardreaderTmnPaymentState,
    context: RenderContext,
  ) {
    logger.onRendered(renderState)
    // runningWorker returns Unit, so this both starts the worker and ends render. The failure
    // carries the props' miryoData, not the state's.
    val messenger = cardreaders.messenger(identifier) ?: return context.runningWorker(Worker.from { }, "reader-gone") {
      finish(CardreaderTmnPaymentOutput.TmnPaymentFinished.Failed(renderProps.miryoData, TmnTransactionResult.TMN_RESULT_FAILURE))
    }
    when (renderState) {
      CardreaderTmnPaymentState.Idle -> when (val step = renderProps.action) {
        CardreaderTmnPaymentAction.StartTmnPayment, is CardreaderTmnPaymentAction.CancelPreviousFailedTransaction ->
          context.runningWorker(Worker.from { }, "start") {
            action("start") {
              if (step is CardreaderTmnPaymentAction.CancelPreviousFailedTransaction) {
                // The cancel is sent in the same action and before the start, so the old
                // transaction is asked to cancel first.
                messenger.send(TmnFeatureMessage.CancelTmnTransaction(step.transactionId))
              }
              // A Miryo payment type chooses the Miryo id generator and sets the Miryo flag on the
              // start message.
              val miryo = renderProps.cardreaderTmnPaymentType == CardreaderTmnPaymentType.Miryo
              val transactionId = if (miryo) {
                transactionIdGenerator.generateMiryoTransactionId()
              } else {
                transactionIdGenerator.generateTransactionId()
              }
              // Audio is set up for the brand before the start message is sent, ahead of any
              // display request that plays sound.
              audioPlayer.initialize(renderProps.brandId)
              messenger.send(TmnFeatureMessage.StartTmnTransaction(transactionId, renderProps.brandId, renderProps.amount, miryo))
              state = CardreaderTmnPaymentState.Started.WaitingForInitialTmnDataFromLcr(transactionId)
            }
          }
        // The reader has not been sent anything yet, so canceling just finishes with
        // PaymentCanceled.
        CardreaderTmnPaymentAction.CancelTmnPayment -> context.runningWorker(Worker.from { }, "cancel-unstarted") {
          finish(CardreaderTmnPaymentOutput.PaymentCanceled)
        }
        CardreaderTmnPaymentAction.NoOp -> Unit
      }
      is CardreaderTmnPaymentState.Started -> {
        // The key is the transaction id, so the same subscription survives the move from waiting
        // to CardWritten, and a new transaction gets a new one.
        context.runningWorker(
          messenger.responses.ofType(TmnFeatureOutput::class.java).asWorker(),
          renderState.transactionId,
        ) { output -> onReaderOutput(output) }
        // The cancel worker is keyed by the transaction id, so one cancel is sent per transaction.
        // The state stays Started until the reader reports completion.
        if (renderProps.action == CardreaderTmnPaymentAction.CancelTmnPayment) {
          context.runningWorker(Worker.from { }, "cancel-${renderState.transactionId}") {
            messenger.send(TmnFeatureMessage.CancelTmnTransaction(renderState.transactionId))
            WorkflowAction.noAction()
          }
        }
      }
      // Waiting again (NoOp) after a transaction readies the reader for the next one, a Miryo retry.
      CardreaderTmnPaymentState.Finished -> if (renderProps.action == CardreaderTmnPaymentAction.NoOp) {
        // Returning to Idle lets a later StartTmnPayment run a fresh transaction.
        context.runningWorker(Worker.from { }, "reset") { action("reset") { state = CardreaderTmnPaymentState.Idle } }
      }
    }
  }

  override fun snapshotState(state: CardreaderTmnPaymentState): Snapshot? = null

  private fun onReaderOutput(output: TmnFeatureOutput) = action("tmnOutput") {
    // Outputs that arrive when the state is not Started are ignored.
    val started = state as? CardreaderTmnPaymentState.Started ?: return@action
    // MiryoData exists only after the card reported a write. Before that it is null.
    val miryoData = (started as? CardreaderTmnPaymentState.Started.CardWritten)?.miryoData
    when (output) {
      is TmnFeatureOutput.OnTmnDisplayRequest -> {
        audioPlayer.playTmnAudioMessage(output.audio)
        setOutput(CardreaderTmnPaymentOutput.TmnEvent(TmnPaymentInteractionEvent.DisplayRequest(output.message, output.audio)))
      }
      is TmnFeatureOutput.OnTmnWriteNotify -> state = CardreaderTmnPaymentState.Started.CardWritten(
        started.transactionId,
        MiryoData(MiryoData.AfterWriteNotifyData(output.balanceBefore, output.amount)),
      )
      is TmnFeatureOutput.OnTmnTransactionComplete -> {
        // Finished stops the output worker on the next render, so no later reader output reaches
        // this transaction.
        state = CardreaderTmnPaymentState.Finished
        audioPlayer.stopAudio()
        setOutput(
          when (output.transactionResult) {
            // A canceled result becomes PaymentCanceled, which carries no MiryoData.
            TmnTransactionResult.TMN_RESULT_CANCELED -> CardreaderTmnPaymentOutput.PaymentCanceled
            TmnTransactionResult.TMN_RESULT_FAILURE ->
              CardreaderTmnPaymentOutput.TmnPaymentFinished.Failed(miryoData, output.transactionResult)
            // An unknown write result is reported as a completion, together with any recorded
            // MiryoData.
            TmnTransactionResult.TMN_RESULT_SUCCESS, TmnTransactionResult.TMN_RESULT_UNKNOWN_WRITE_RESULT ->
              CardreaderTmnPaymentOutput.TmnPaymentFinished.TmnPaymentCompletion(
                miryoData,
                output.transactionResult,
                output.paymentTimings,
                output.amount,
                output.balance,
                output.serverId,
              )
          },
        )
      }
    }
  }

  /**
   * Used when the transaction ends without a reader completion, when the reader is gone or when a
   * cancel comes before any start.
   */
  private fun finish(output: CardreaderTmnPaymentOutput) = action("finish") {
    state = CardreaderTmnPaymentState.Finished
    setOutput(output)
  }
}
