/*
 * Builds the EMV refund workflow's actions and the UI callbacks that send them. Most actions run
 * one of the handler or updater classes, passing this factory in, sometimes twice, along with the
 * event's name. `startEmvInteraction` and `restartNfcHandler` get an interaction from
 * `cardreaderPayments` and store it in a `WaitingForDipOrTap` state. Only `InRefund` states carry
 * an interaction, so `cancelEmvPaymentInteraction` can reach it only through the current state.
 * The callbacks take a render context and send their actions to its `actionSink`, so they must be
 * built during a render.
 */
package com.squareup.sdk.mobilepayments.refund.engine.emv

import com.squareup.cardreader.EmvApplication
import com.squareup.cardreader.PaymentAccountType
import com.squareup.cardreader.PaymentFeatureOutput.CardAction
import com.squareup.cardreaders.Readiness
import com.squareup.cdx.payment.CardreaderPayments
import com.squareup.cdx.payment.EmvPaymentInteractionRequest
import com.squareup.cdx.payment.InteractionAction
import com.squareup.cdx.payment.PaymentInteractionEvent.Request.EmvAuthRequest
import com.squareup.cdx.payment.PaymentInteractionEvent.Request.PinRequest
import com.squareup.cdx.payment.PaymentInteractionEvent.Result.PaymentTerminated.TerminatedReason
import com.squareup.sdk.mobilepayments.refund.RefundParameters
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineOutput.Result.Canceled.CanceledReason
import com.squareup.sdk.mobilepayments.refund.engine.RefundRetryableErrorReason.RetryableReaderErrorReason
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowOutput.EmvRefundCanceled
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowState.InRefund
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowState.InRefund.WaitingForDipOrTap
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowState.WaitingForReader
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowState.WaitingForReader.WaitingForReaderReason.NfcTimedOut
import com.squareup.sdk.mobilepayments.services.payment.Base64Encoder
import com.squareup.sdk.mobilepayments.shared.BasedOnEnvironment
import com.squareup.util.Secret
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow1.BaseRenderContext
import com.squareup.workflow1.WorkflowAction
import javax.inject.Inject

/**
 * The workflow's props are the `RefundParameters`; these aliases shorten every action signature
 * below.
 */
private typealias EmvRefundAction = WorkflowAction<RefundParameters, EmvRefundWorkflowState, EmvRefundWorkflowOutput>
/**
 * Only the callback builders take this context, because only they send actions to a sink.
 */
private typealias EmvRefundContext = BaseRenderContext<RefundParameters, EmvRefundWorkflowState, EmvRefundWorkflowOutput>

/**
 * The actions and event handlers of [RealEmvRefundWorkflow]; most run one of the handler classes
 * beside it.
 */
internal class EmvRefundActionFactory @Inject constructor(
  @BasedOnEnvironment private val cardreaderPayments: CardreaderPayments,
  val base64Encoder: Base64Encoder,
) : WorkflowActionFactory<RefundParameters, EmvRefundWorkflowState, EmvRefundWorkflowOutput>() {

  /** Starts a card interaction for the refund's amount and waits for the buyer's card. */
  fun startEmvInteraction(): EmvRefundAction = outputHandler("startEmvInteraction") {
    // While an `InRefund` state holds a running interaction, starting another would replace the
    // only reference to it. The event is logged instead, and the state is left as it was.
    if (state is InRefund) return@outputHandler logUnsafeEvent("startEmvInteraction", state)
    // The request carries only the amount, taken from the refund's props.
    val request = EmvPaymentInteractionRequest(props.amountMoney.amount)
    // The interaction is kept in the state so that later steps and `cancelEmvPaymentInteraction`
    // can reach it.
    state = WaitingForDipOrTap(cardreaderPayments.startEmvPaymentInteraction(request))
  }

  // Runs `WaitForReadyReaderUpdater` on this action's updater. The factory is passed in two
  // parameter positions, and the name repeats the one given to `outputHandler`.
  fun waitForReadyReader(reason: Readiness.NotReady): EmvRefundAction =
    outputHandler("waitForReadyReader") { WaitForReadyReaderUpdater(this@EmvRefundActionFactory, "waitForReadyReader", this@EmvRefundActionFactory, reason)(this) }

  fun askToSelectAccount(accounts: List<PaymentAccountType>): EmvRefundAction =
    outputHandler("askToSelectAccount") { EmvRefundAskToSelectAccountAction(this@EmvRefundActionFactory, "askToSelectAccount", accounts)(this) }

  fun askToSelectApplication(applications: List<EmvApplication>): EmvRefundAction =
    outputHandler("askToSelectApplication") {
      // The application list goes to the handler unchanged; the buyer's choice arrives later as an
      // index through `applicationSelectedHandler`.
      EmvRefundAskToSelectApplicationAction(this@EmvRefundActionFactory, "askToSelectApplication", applications)(this)
    }

  fun askToEnterPin(pinRequest: PinRequest): EmvRefundAction =
    outputHandler("askToEnterPin") { EmvRefundAskToEnterPinAction(this@EmvRefundActionFactory, "askToEnterPin", pinRequest)(this) }

  fun authorizeChipCard(): EmvRefundAction =
    outputHandler("authorizeChipCard") { EmvRefundAuthorizeChipCardAction(this@EmvRefundActionFactory, "authorizeChipCard")(this) }

  /**
   * Outputs the destination read from the card, or the error of a card that is not the payment's.
   * The card is done with either way, so its interaction ends.
   */
  fun emitEmvDestinationId(authRequest: EmvAuthRequest): EmvRefundAction = outputHandler("emitEmvDestinationId") {
    // The handler runs first, on the state as it is when the auth request arrives.
    EmvRefundEmitDestinationIdHandler(authRequest, this@EmvRefundActionFactory)(this)
    // Runs after the handler, on whatever state the handler left; it sends `Cancel` only if that
    // state is still `InRefund`.
    cancelEmvPaymentInteraction(state)
  }

  fun handleCardActionRequired(cardAction: CardAction): EmvRefundAction = outputHandler("handleCardActionRequired") {
    // The `cardAction` is handed over unmapped; `toRetryableReaderErrorReason` on the factory
    // passed in is available to map it.
    CardActionRequiredUpdater(this@EmvRefundActionFactory, "handleCardActionRequired", cardAction, this@EmvRefundActionFactory)(this)
  }

  fun handlePaymentTerminated(terminatedReason: TerminatedReason, cardAction: CardAction): EmvRefundAction =
    outputHandler("handlePaymentTerminated") {
      // Gets both the reason the reader ended the interaction and the card action it asked for.
      PaymentTerminatedUpdater(
        this@EmvRefundActionFactory,
        "handlePaymentTerminated",
        this@EmvRefundActionFactory,
        terminatedReason,
        cardAction,
      )(this)
    }

  /** Ends the card interaction, if one runs, and the refund with [reason]. */
  fun cancelHandler(context: EmvRefundContext, reason: CanceledReason): () -> Unit = eventHandler(context, "cancel") {
    // Cancels the reader's interaction before the output, so no card interaction is left running
    // once the refund reports it was canceled.
    cancelEmvPaymentInteraction(state)
    // This works from any state; with no interaction running, only the output is set.
    setOutput(EmvRefundCanceled(reason))
  }

  /** After an NFC timeout, starts a new interaction so the buyer can tap again. */
  fun restartNfcHandler(context: EmvRefundContext): () -> Unit = safeEventHandler<WaitingForReader>(context, "restartNfc") {
    // Only a wait caused by an NFC timeout is restarted. A `ReaderNotReady` wait stays as it is,
    // so it is left to the readiness path.
    if (currentState.reason == NfcTimedOut) {
      // Builds the same amount-only request as `startEmvInteraction`. No `InRefund` check is
      // needed here, because `currentState` is a `WaitingForReader`.
      state = WaitingForDipOrTap(cardreaderPayments.startEmvPaymentInteraction(EmvPaymentInteractionRequest(props.amountMoney.amount)))
    }
  }

  // Returns a callback instead of an action, because the chosen index is known only when the buyer
  // picks. Each call sends a new output-handler action carrying that index.
  fun applicationSelectedHandler(context: EmvRefundContext): (Int) -> Unit = { index ->
    context.actionSink.send(
      outputHandler("applicationSelected") {
        // The handler gets the updater and the index, for example 1 for the second application in
        // the `ApplicationSelection` list.
        EmvRefundApplicationSelectedHandler(this@EmvRefundActionFactory, "applicationSelected", this@EmvRefundActionFactory)(this, index)
      },
    )
  }

  fun accountSelectedHandler(context: EmvRefundContext): (Int) -> Unit = { index ->
    context.actionSink.send(
      outputHandler("accountSelected") {
        // Same shape as `applicationSelectedHandler`, with the index pointing into the
        // `AccountSelection` list.
        EmvRefundAccountSelectedHandler(this@EmvRefundActionFactory, "accountSelected", this@EmvRefundActionFactory)(this, index)
      },
    )
  }

  fun pinClearedHandler(context: EmvRefundContext): () -> Unit = eventHandler(context, "pinCleared") {
    // Clearing takes no argument, so a plain `eventHandler` is enough here.
    PinClearedHandler(this@EmvRefundActionFactory, "pinCleared")(this)
  }

  // The digit stays wrapped in `Secret` all the way to the handler, so it is never held here as a
  // plain `Int`.
  fun pinDigitSelectedHandler(context: EmvRefundContext): (Secret<Int>) -> Unit = { digit ->
    context.actionSink.send(
      outputHandler("pinDigitSelected") { PinDigitSelectedHandler(this@EmvRefundActionFactory, "pinDigitSelected")(this, digit) },
    )
  }

  fun pinSubmittedHandler(context: EmvRefundContext): () -> Unit = eventHandler(context, "pinSubmitted") {
    // Like the cancel path, submission has no payload; the entered digits are whatever the handler
    // finds in the current state.
    PinSubmittedHandler(this@EmvRefundActionFactory, "pinSubmitted", this@EmvRefundActionFactory)(this)
  }

  /** What the buyer is asked to do with the card for [cardAction]. */
  fun toRetryableReaderErrorReason(cardAction: CardAction): RetryableReaderErrorReason = when (cardAction) {
    // The `when` is an expression with no `else`, so adding a `CardAction` stops compilation here
    // until that action is mapped.
    CardAction.None -> RetryableReaderErrorReason.None
    CardAction.InsertCard -> RetryableReaderErrorReason.InsertCard
    CardAction.InsertFromContactless -> RetryableReaderErrorReason.InsertFromContactless
    CardAction.RemoveCard -> RetryableReaderErrorReason.RemoveCard
    // A swipe request becomes the technical swipe reason, and `TryAnotherCard` becomes the
    // contactless reason, not a plain one-to-one name.
    CardAction.SwipeCard -> RetryableReaderErrorReason.RequestSwipeTechnical
    CardAction.TryAnotherCard -> RetryableReaderErrorReason.ContactlessErrorTryAnotherCard
  }

  /** Ends the card interaction of [state], if it has one. */
  fun cancelEmvPaymentInteraction(state: EmvRefundWorkflowState) {
    (state as? InRefund)?.emvPaymentInteraction?.sendAction(InteractionAction.Cancel)
  }
}
