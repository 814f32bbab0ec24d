/*
 * Runs one reader's Apple VAS read as a workflow whose Boolean state turns true once the read
 * ends. While the state is false, render runs workers for the reader's result and for the
 * interaction's actions. Every ending goes through finish, which publishes the result, sets the
 * state and emits the output.
 */
package com.squareup.cdx.loyalty

import com.squareup.cardreader.PaymentFeatureMessage
import com.squareup.cardreader.PaymentFeatureOutput
import com.squareup.cardreaders.CardreaderIdentifier
import com.squareup.cardreaders.Cardreaders
import com.squareup.cardreaders.Readiness.NotReady.NotConnected
import com.squareup.cardreaders.doAfterSubscribe
import com.squareup.cdx.interactions.RealAppleVasInteraction
import com.squareup.cdx.payment.AppleVasInteractionResult
import com.squareup.cdx.payment.InteractionAction
import com.squareup.cdx.payment.InteractionEvent.FatalError
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.Worker
import com.squareup.workflow1.action
import com.squareup.workflow1.asWorker
import com.squareup.workflow1.rx2.asWorker
import com.squareup.workflow1.runningWorker

/**
 * Reads the Apple Wallet pass of a phone tapped on the reader [identifier], for [interaction]: its
 * result goes to the interaction, and a [CardreaderAppleVasOutput.Finished] to the parent. The
 * state is whether the read has ended.
 */
class CardreaderAppleVasWorkflow(
  val identifier: CardreaderIdentifier,
  private val interaction: RealAppleVasInteraction,
  private val cardreaders: Cardreaders,
) : StatefulWorkflow<Unit, Boolean, CardreaderAppleVasOutput, Unit>() {
  /**
   * Any snapshot is ignored, so every start is a fresh, unfinished read.
   */
  override fun initialState(props: Unit, snapshot: Snapshot?) = false

  override fun render(renderProps: Unit, renderState: Boolean, context: RenderContext) {
    // After finishing, no workers run again, so the framework stops the VAS and action workers.
    if (renderState) return
    // With no messenger, a worker that completes once is enough to end the read straight away.
    val messenger = cardreaders.messenger(identifier)
      ?: return context.runningWorker(Worker.from { }, "reader-gone") { finish(FatalError.ReaderBecameUnavailable(NotConnected)) }
    // The start message is sent from doAfterSubscribe, so the request goes out only after the
    // worker listens for AppleVasResult. A result with null passData becomes NoPass.
    context.runningWorker(
      messenger.responses.ofType(PaymentFeatureOutput.AppleVasResult::class.java)
        .doAfterSubscribe { messenger.send(PaymentFeatureMessage.StartAppleVas(interaction.request.merchantIds)) }
        .asWorker(),
      "vas",
    ) { result ->
      finish(result.passData?.let { AppleVasInteractionResult.PassRead(it) } ?: AppleVasInteractionResult.NoPass)
    }
    // Any action other than Cancel does nothing.
    context.runningWorker(interaction.actions.asWorker(), "actions") { interactionAction ->
      when (interactionAction) {
        InteractionAction.Cancel -> {
          // The reader is told to cancel before the read is finished as Canceled.
          messenger.send(PaymentFeatureMessage.CancelPayment)
          finish(AppleVasInteractionResult.Canceled)
        }
      }
    }
  }

  /**
   * No state is saved, so a restored workflow begins its read again.
   */
  override fun snapshotState(state: Boolean): Snapshot? = null

  private fun finish(result: AppleVasInteractionResult) = action("finish") {
    interaction.publishResult(result)
    // Setting true here is what makes the next render return early.
    state = true
    setOutput(CardreaderAppleVasOutput.Finished(result))
  }
}
