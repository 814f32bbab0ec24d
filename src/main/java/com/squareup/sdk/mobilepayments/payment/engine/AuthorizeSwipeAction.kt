/*
 * Decides what happens to a swiped card once the engine is in ProcessingSwipe: either it fails
 * with a gift-card error or it goes to the server for authorization. The create-payment props and
 * the gift-card checker both come from PaymentEngineActionFactory, and the fatal-error transition
 * is delegated to that factory's extension. If the state is not ProcessingSwipe, nothing changes
 * and an unsafe event is logged.
 */
package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.cardreader.brand
import com.squareup.sdk.mobilepayments.cardreader.toV2Card
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ReaderFatalErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Event.Processing
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Event.Processing.ProcessingInfo
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.AuthorizingWithServer
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.AuthorizingWithServer.AuthorizingWithServerPayload.CardPayload.SwipePayload
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.Processing.ProcessingSwipe
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow1.WorkflowAction

/**
 * Sends a swiped card to the server for authorization, unless it may be a gift card
 * that the swipe fallback doesn't allow.
 */
internal class AuthorizeSwipeAction(
  private val workflowActionFactory: WorkflowActionFactory<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>,
  private val name: String,
  private val paymentEngineActionFactory: PaymentEngineActionFactory,
  private val payload: SwipePayload
) : (WorkflowAction<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>.Updater) -> Unit {
  override fun invoke(paymentAction: WorkflowAction<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>.Updater) {
    WorkflowActionFactory.SafeUpdater(ProcessingSwipe::class.java, paymentAction)
      .takeIf { it.isSafe }
      ?.let {
        val createPaymentProps = with(paymentEngineActionFactory) { it.requireCreatePaymentProps() }
        // A null value here counts as allowed, whether it comes from missing first-party
        // parameters or an unset flag. Only an explicit false blocks gift cards in the check
        // below.
        val allowGiftCardInSwipeFallback = createPaymentProps.firstPartyParameters?.allowGiftCardInSwipeFallback
        // The gift-card check runs on every swipe, even when the fallback type later makes its
        // result irrelevant.
        val isPossiblyAGiftCard = paymentEngineActionFactory.giftCards.isPossiblyGiftCard(
            payload.cardDescription.brand,
            payload.cardDescription.last4,
            payload.cardDescription.name
        )

        // All three conditions must hold to reject the card. For example, a fallback swipe with
        // the flag false whose description looks like a gift card ends in GiftCardNotAllowed. The
        // same card swiped with FallbackType NONE is sent for authorization.
        if (payload.fallbackType != CreatePaymentParameters.FallbackType.NONE &&
            allowGiftCardInSwipeFallback == false &&
            isPossiblyAGiftCard) {
          with(paymentEngineActionFactory) {
            it.updateStateToFatalError(ReaderFatalErrorReason.GiftCardNotAllowed)
          }
        } else {
          val processingInfo = ProcessingInfo.SwipedCard(
              payload.cardDescription.toV2Card(), payload.readerType
          )
          it.state = AuthorizingWithServer(payload)
          it.setOutput(Processing(processingInfo))
        }
      }
      ?: workflowActionFactory.logUnsafeEvent(name, paymentAction.state)
  }
}
