package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.cardreaders.Cardreaders
import com.squareup.cardreaders.Readiness
import com.squareup.cdx.payment.CardreaderPayments
import com.squareup.cdx.payment.EmvPaymentInteraction
import com.squareup.cdx.payment.EmvPaymentInteractionRequest
import com.squareup.cdx.payment.PaymentInteractionEvent
import com.squareup.logging.RemoteLog
import com.squareup.posencryption.HieroglyphPanData
import com.squareup.posencryption.HieroglyphPinData
import com.squareup.sdk.mobilepayments.analytics.MobilePaymentsSdkAnalytics
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties.CreatePaymentProperties
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.NO_READERS_AVAILABLE
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineActionEvent
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowState.InPayment
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowState.InPayment.AuthorizingWithServer
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowState.InPayment.AuthorizingWithServer.EmvPayload
import com.squareup.sdk.mobilepayments.services.payment.Base64Encoder
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentRequestFactory
import com.squareup.settings.server.Features
import com.squareup.util.SecretReader
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow1.Sink
import com.squareup.workflow1.WorkflowAction
import kotlinx.coroutines.Job

/**
 * Builds the EMV payment's actions, and what they share: the payload of an auth request, the move
 * to the server's authorization, and the start of a reader interaction. Actions that are not sent
 * from a render pass (a fatal error found while starting an interaction) go out through the
 * [sink] of the workflow's latest render.
 */
internal class EmvActionFactory(
  private val analytics: MobilePaymentsSdkAnalytics,
  val requestFactory: CreatePaymentRequestFactory,
  val base64Encoder: Base64Encoder,
  private val cardreaderPayments: CardreaderPayments,
  @Suppress("unused") private val cardreaders: Cardreaders,
  @Suppress("unused") private val features: Features,
) : WorkflowActionFactory<CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>(), SecretReader {
  var sink: Sink<WorkflowAction<CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>>? = null

  /** What the server authorizes for [emvAuthRequest]: the card's data and how it was read. */
  fun toPayload(emvAuthRequest: PaymentInteractionEvent.Request.EmvAuthRequest): EmvPayload = emvAuthRequest.toPayload()

  /** The payload of this request, with the built-in reader's encrypted card number and PIN. */
  fun PaymentInteractionEvent.Request.EmvAuthRequest.toPayload(
    encryptedPanData: HieroglyphPanData? = null,
    encryptedPinData: HieroglyphPinData? = null,
  ): EmvPayload = EmvPayload(
    contactless = contactless,
    cardPresenceRequired = !contactless,
    card = cardDescription,
    cardBytes = requestData.toByteArray(),
    encryptedPanData = encryptedPanData,
    encryptedPinData = encryptedPinData,
  )

  /** Sends [payload] to the server; the workflow runs the call while in [AuthorizingWithServer]. */
  fun doAuthorizeWithServer(
    updater: WorkflowActionFactory.SafeUpdater<*, EmvWorkflowState, out InPayment, EmvWorkflowOutput>,
    emvPaymentInteraction: EmvPaymentInteraction,
    emvAuthRequest: PaymentInteractionEvent.Request.EmvAuthRequest,
    payload: EmvPayload,
    firstPaymentAttemptFailed: Boolean,
  ) {
    updater.state = AuthorizingWithServer(emvPaymentInteraction, firstPaymentAttemptFailed, payload, emvAuthRequest)
    updater.setOutput(EmvWorkflowOutput.Event.AuthorizingWithServer(emvAuthRequest.cardDescription))
  }

  /**
   * Starts an EMV payment of the props' amount on the readers, when one is ready to take a card;
   * the interaction is canceled on the reader once its job ends.
   */
  fun createEmvPaymentInteraction(
    updater: WorkflowActionFactory.SafeUpdater<*, EmvWorkflowState, *, EmvWorkflowOutput>,
  ): StartEmvPaymentInteractionResult {
    val readiness = cardreaderPayments.readerReadinessStates.value
    val ready = listOf(readiness.emvDipReady, readiness.emvTapReady, readiness.swipeReady).any { it is Readiness.Ready }
    if (!ready) return StartEmvPaymentInteractionResult.Failure(NO_READERS_AVAILABLE)
    val amount = (updater.props as CreatePaymentProperties).apiParameters.amountMoney.amount
    val interaction = cardreaderPayments.startEmvPaymentInteraction(EmvPaymentInteractionRequest(amount))
    return StartEmvPaymentInteractionResult.Success(AutoCancelableEmvPaymentInteraction(interaction, Job()))
  }

  /** Ends the payment for [reason]. */
  fun outputFatalError(reason: FatalErrorReason) {
    checkNotNull(sink) { "outputFatalError before the EMV workflow rendered" }.send(
      outputHandler("outputFatalError") {
        setOutput(EmvWorkflowOutput.Result.FatalError(reason, offlineMode = props.processOffline))
      },
    )
  }

  override fun onLogUnsafeEvent(name: String, state: EmvWorkflowState) {
    val message = "Unsafe Workflow Action: $name received an unexpected state: ${state.toLogString()}"
    log { message }
    RemoteLog.w(IllegalStateException(message))
    analytics.logEvent(PaymentEngineActionEvent.ActionInWrongState(name, state.toLogString()))
  }
}
