/*
 * Builds the workflow actions and render-context event handlers that move the payment engine
 * between its states and emit outputs to its parent. Each method returns an action or handler
 * that, when run, reads the current props and state, may replace the state, and may set an output
 * such as an authorization request, a payment payload, a result or an event. Most are built
 * through safePaymentAction or safeEventHandler, which type the state as an InPayment subtype, and
 * onLogUnsafeEvent reports calls where that cast fails. The props type picks the branch:
 * CreatePaymentProperties for a new payment and CaptureSignatureProperties for capturing an
 * authorized one, with other props failing through error(). PIN entry builds up a formatted PIN
 * block in state, and encryptPin turns it into encrypted PIN data only when a payload is built.
 */
package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.cardreader.lcr.CardreaderNativeInterface
import com.squareup.cdx.payment.CardreaderPayments
import com.squareup.cdx.payment.SwipeEvent
import com.squareup.giftcard.GiftCards
import com.squareup.logging.RemoteLog
import com.squareup.posencryption.HieroglyphKeyEncryptor
import com.squareup.posencryption.HieroglyphPinData
import com.squareup.qrpushpayments.state.PushPaymentBuyer
import com.squareup.sdk.mobilepayments.analytics.MobilePaymentsSdkAnalytics
import com.squareup.sdk.mobilepayments.core.ErrorDetails
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties.CreatePaymentProperties
import com.squareup.sdk.mobilepayments.firstparty.payment.ReaderVasResponse
import com.squareup.sdk.mobilepayments.payment.AdditionalPaymentMethod
import com.squareup.sdk.mobilepayments.payment.AdditionalPaymentMethod.Type.ALIPAY
import com.squareup.sdk.mobilepayments.payment.AdditionalPaymentMethod.Type.WECHAT
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.ExternalPaymentDetails
import com.squareup.sdk.mobilepayments.payment.InputMethod
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.AuthorizingWithServer.AuthorizingWithServerPayload
import com.squareup.sdk.mobilepayments.services.payment.CompletePaymentParameters
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentRequestFactory
import com.squareup.sdk.mobilepayments.shared.BasedOnEnvironment
import com.squareup.util.Secret
import com.squareup.util.SecretReader
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow1.BaseRenderContext
import com.squareup.workflow1.WorkflowAction

import javax.inject.Inject

/**
 * giftCards is internal rather than private, so other code in the same module can reach it. The
 * encryptor and native interface are used only by encryptPin, requestFactory only by
 * sendOfflinePaymentPayload, and cardreaderPayments only to build create-payment parameters.
 */
internal class PaymentEngineActionFactory @Inject constructor(
  private val analytics: MobilePaymentsSdkAnalytics,
  internal val giftCards: GiftCards,
  private val encryptor: HieroglyphKeyEncryptor,
  private val cardreaderNativeInterface: CardreaderNativeInterface,
  private val requestFactory: CreatePaymentRequestFactory,
  @BasedOnEnvironment private val cardreaderPayments: CardreaderPayments
) : WorkflowActionFactory<
  PaymentEngineProperties,
  PaymentEngineState,
  PaymentEngineOutput>(), SecretReader {

  /**
   * Keeps the input method already held in state but turns cancel off. The !! throws if no input
   * method has been set yet.
   */
  fun processingEmvStateNotCancelable() =
    safePaymentAction<PaymentEngineState.InPayment>("processingEmvStateNotCancelable") {
      state = PaymentEngineState.InPayment.Processing.ProcessingEmv(
        cancelable = false,
        method = state.inputMethod!!
      )
    }

  /**
   * The reason is stored in the retryable state together with the current input method, and the
   * same reason is also sent to the parent as a RetryableError event.
   */
  fun showRetryableReaderError(reason: RetryableErrorReason.RetryableReaderErrorReason) =
    safePaymentAction<PaymentEngineState.InPayment>("showRetryableReaderError") {
      state = RetryableError(
        RetryableReaderErrorState(
        reason,
        method = state.inputMethod!!
      )
      )
      setOutput(PaymentEngineOutput.Event.RetryableError(reason))
    }

  /**
   * The authorization payload is carried into the error state so retryHandler can read it back and
   * authorize again. requireCreatePaymentProps makes this action throw under
   * CaptureSignatureProperties.
   */
  fun showRetryableNetworkError(reason: RetryableErrorReason.RetryableNetworkErrorReason) =
    safePaymentAction<PaymentEngineState.InPayment>("showRetryableNetworkError") {
      // Transfer payload to this new state...
      state = RetryableError(
        RetryableNetworkErrorState(
        authorizationPayload = getAuthorizingServerPayloadFromState(),
        offlineEnabled = requireCreatePaymentProps().processOffline,
        reason = reason,
        method = state.inputMethod!!
      )
      )
      setOutput(PaymentEngineOutput.Event.RetryableError(reason))
    }

  /**
   * Unlike restartNfcHandler, which sets nfcTimeout to false, this returns to method selection
   * with the flag set to true.
   */
  fun returnToMethodSelection() =
    safePaymentAction<PaymentEngineState.InPayment>("returnToMethodSelection") {
      state = PaymentEngineState.InPayment.WaitingForMethodSelection(nfcTimeout = true)
    }

  fun startFetchingEbtKey() =
    safePaymentAction<PaymentEngineState.InPayment>("startFetchingEbtKey") {
      state = FetchingEbtKey
    }

  /**
   * The props variant in the swipe state mirrors the engine props: creation and cardholder data
   * for a new payment, or the capture props for a signature capture. processOffline is copied in
   * both cases. The action name passed here differs from the method name, and that name is what
   * onLogUnsafeEvent reports.
   */
  fun beginSwipeProcessing(
    swipe: SwipeEvent.SuccessfulSwipe,
    fallbackType: CreatePaymentParameters.FallbackType
  ) = safePaymentAction<PaymentEngineState.InPayment>("startProcessingSwipeWorkflow") {
    state = when (val props = props) {
      is CreatePaymentProperties -> with(props) {
        SwipeUnderwayState(
          SwipeUnderwayCreatePaymentProps(
          creationData = creationData,
          newCardholderInfoData = newCardholderInfoData,
          swipe = swipe,
          fallbackType = fallbackType,
          offlineEnabled = props.processOffline
        )
        )
      }
      is CaptureSignatureProperties -> with(props.capturePaymentPropsToSign) {
        SwipeUnderwayState(
          SwipeUnderwayCaptureSignatureProps(
          capturePaymentPropsToSign = this,
          swipe = swipe,
          fallbackType = fallbackType,
          offlineEnabled = props.processOffline
        )
        )
      }
      else -> error("Unexpected properties type ${props.javaClass.simpleName}")
    }
  }

  // Does not make a payment request to the server, only outputs the offline payment payload
  fun processSwipePayloadOffline(payload: AuthorizingWithServerPayload) =
    safePaymentAction<PaymentEngineState.InPayment>("processSwipePayloadOffline") {
      // Only swipe payloads are accepted; any other payload throws IllegalStateException with the
      // current state in the message. For a swipe, the input method comes from the swipe's type
      // and the card is passed on with the payload.
      when (payload) {
        is AuthorizingWithServerPayload.CardPayload.SwipePayload -> {
          sendOfflinePaymentPayload(
            payload,
            payload.swipe.inputMethodType.asInputMethod(),
            payload.card
          )
        }
        else -> {
          throw IllegalStateException(
            "Should never authorize nfc tap through swipe only. " +
              "State was: ${state.toLogString()}"
          )
        }
      }
    }

  /**
   * No request is built and state is not changed. The given parameters go to the parent unchanged
   * as a CompletePaymentPayload.
   */
  fun completeCardNotPresentPaymentOffline(
    completePaymentParameters: CompletePaymentParameters
  ) = safePaymentAction<PaymentEngineState.InPayment>("completeCardNotPresentPaymentOffline") {
    setOutput(
      PaymentEngineOutput.Result.PaymentPayload.CompletePaymentPayload(completePaymentParameters)
    )
  }

  /**
   * Unlike processingEmvStateNotCancelable, both the input method and cancelability come from the
   * caller rather than from the current state.
   */
  fun beginEmvProcessing(
    inputMethod: InputMethod,
    isCancelable: Boolean
  ) = safePaymentAction<PaymentEngineState.InPayment>("beginEmvProcessing") {
    state = PaymentEngineState.InPayment.Processing.ProcessingEmv(inputMethod, isCancelable)
  }

  /**
   * Combines the current create-payment props with the authorization payload into
   * CreatePaymentParameters, then delegates to the overload below. It throws if the props are not
   * CreatePaymentProperties.
   */
  private fun WorkflowActionFactory.SafeUpdater<PaymentEngineProperties, PaymentEngineState, out PaymentEngineState.InPayment, PaymentEngineOutput>.sendOfflinePaymentPayload(
    payloadFromState: AuthorizingWithServerPayload,
    inputMethod: InputMethod,
    card: Card?
  ) {
    val currentProps = requireCreatePaymentProps()
    val parameters = CreatePaymentParameterFactory.toCreatePaymentParameters(
      currentProps,
      payloadFromState,
      cardreaderPayments
    )
    sendOfflinePaymentPayload(parameters, inputMethod, card)
  }

  /**
   * The request is only built and set as a CreatePaymentPayload output alongside the input method
   * and card; the parent decides what happens to it.
   */
  private fun WorkflowActionFactory.SafeUpdater<PaymentEngineProperties, PaymentEngineState, out PaymentEngineState.InPayment, PaymentEngineOutput>.sendOfflinePaymentPayload(
    createPaymentParameters: CreatePaymentParameters,
    inputMethod: InputMethod,
    card: Card?
  ) {
    val createPaymentRequest =
      requestFactory.createPaymentRequest(createPaymentParameters)

    setOutput(
      PaymentEngineOutput.Result.PaymentPayload.CreatePaymentPayload(
      createPaymentRequest,
      inputMethod,
      card
    )
    )
  }

  /**
   * Uses the unchecked paymentAction, so the payload is re-emitted in any state without changing
   * the state.
   */
  fun forwardPaymentPayloadToParent(payload: PaymentEngineOutput.Result.PaymentPayload) = paymentAction("forwardPaymentPayloadToParent") {
    setOutput(payload)
  }

  fun authorizeSwipe(payload: AuthorizingWithServerPayload.CardPayload.SwipePayload) =
    safePaymentAction<PaymentEngineState.InPayment>("authorizeSwipe") {
      val inputMethod = payload.swipe.inputMethodType.asInputMethod()
      // The state holds the payload while the AuthorizeWithServerRequestedEvent asks the parent to
      // run the authorization.
      state = PaymentEngineState.InPayment.AuthorizingWithServer(payload, inputMethod)
      setOutput(
        AuthorizeWithServerRequestedEvent()
      )
    }

  fun authorizeManualEntry(payload: AuthorizingWithServerPayload.CardPayload.ManualEntryPayload) =
    safePaymentAction<PaymentEngineState.InPayment>("authorizeManualEntry") {
      // Manual entry always records InputMethod.MANUAL, whereas authorizeSwipe derives the input
      // method from the swipe type.
      state = PaymentEngineState.InPayment.AuthorizingWithServer(payload, InputMethod.MANUAL)
      setOutput(AuthorizeWithServerRequestedEvent())
    }

  /**
   * Picks the approved state from the props type, then emits an event based on that new state.
   */
  internal fun finishPaymentAfterSuccess(
    payment: Payment,
    connectPayment: com.squareup.protos.connect.v2.Payment
  ) = safePaymentAction<PaymentEngineState.InPayment>("handleSuccessfulPaymentAuth") {
    state = when (val props = props) {
      is CreatePaymentProperties -> {
        // For a new payment, the server response must carry a payment_source; otherwise
        // requireNotNull throws IllegalArgumentException before any state change.
        requireNotNull(connectPayment.payment_source) {
          "Expected to have received a Payment with a source from the server but received null"
        }
        ApprovedPaymentAuth(
          approvedResult = ApprovedResult(
          approvedPayment = payment,
          connectPayment = connectPayment,
          createPaymentPropsData = props.creationData,
          newCardholderInfoData = props.newCardholderInfoData,
          inputMethod = state.inputMethod!!
        )
        )
      }

      is CaptureSignatureProperties -> {
        val paymentToCapture = props.capturePaymentPropsToSign
        // hasSignature follows the server's requires_buyer_signature flag, with null treated as
        // false.
        AuthorizedPaymentApprovedPaymentAuth(
          approvedResult = AuthorizedPaymentApprovedResult(
          approvedPayment = payment,
          connectPayment = connectPayment,
          capturePaymentProps = paymentToCapture,
          newCardholderInfoData = props.newCardholderInfoData,
          hasSignature = connectPayment.requires_buyer_signature ?: false,
          inputMethod = state.inputMethod!!
        )
        )
      }

      else -> error("Unexpected properties type ${props.javaClass.simpleName}")
    }
    // state is a mutable property, so the branch below needs an explicit cast instead of a smart
    // cast. A sale emits HAS_APPROVED_SALE only when its result does not require landing on a
    // signature, while a capture always emits HAS_APPROVED_CAPTURE.
    when (state) {
      is ApprovedPaymentAuth -> {
        if (!(state as ApprovedPaymentAuth).approvedResult.landWithSignatureRequirement) {
          setOutput(PaymentEngineOutput.Event.HAS_APPROVED_SALE)
        }
      }

      is AuthorizedPaymentApprovedPaymentAuth -> setOutput(PaymentEngineOutput.Event.HAS_APPROVED_CAPTURE)
    }
  }

  /**
   * Unlike finishPaymentAfterSuccess, the signature flag comes from the reader rather than from
   * the server response, and HAS_APPROVED_CAPTURE is emitted only when the reader asks for a
   * signature.
   */
  internal fun approveAuthorizedPaymentAfterSuccess(
    payment: Payment,
    connectPayment: com.squareup.protos.connect.v2.Payment,
    readerRequestsSignature: Boolean
  ) = safePaymentAction<PaymentEngineState.InPayment>("finishAuthorizedPaymentAfterSuccess") {
    val props = requireCaptureSignatureProperties()
    val paymentApprovedResult = AuthorizedPaymentApprovedResult(
      approvedPayment = payment,
      connectPayment = connectPayment,
      capturePaymentProps = props.capturePaymentPropsToSign,
      newCardholderInfoData = props.newCardholderInfoData,
      hasSignature = readerRequestsSignature,
      inputMethod = state.inputMethod!!
    )

    state = AuthorizedPaymentApprovedPaymentAuth(paymentApprovedResult)
    if (readerRequestsSignature) {
      setOutput(
        PaymentEngineOutput.Event.HAS_APPROVED_CAPTURE
      )
    }
  }

  fun approveCardNotPresentPayment(
    payment: Payment,
    connectPayment: com.squareup.protos.connect.v2.Payment
  ) = safePaymentAction<PaymentEngineState.InPayment>("approveCardNotPresentPayment") {
    // This cast throws ClassCastException under any other props. No output is set, so only the
    // state changes, to ApprovedManualEntry.
    val props = props as CreatePaymentProperties
    state = ApprovedManualEntry(
      ApprovedResult(
      approvedPayment = payment,
      connectPayment = connectPayment,
      createPaymentPropsData = props.creationData,
      newCardholderInfoData = props.newCardholderInfoData,
      inputMethod = state.inputMethod!!
    )
    )
  }

  fun finishSuccessfulPayment() = safePaymentAction<PaymentEngineState.InPayment>("finishSuccessfulPayment") {
    // The success result is built from completion parameters read out of the current state, so the
    // state must already hold them when this runs.
    setOutput(PaymentEngineOutput.Result.Success(getCompletionParametersFromState()))
  }

  fun finishSuccessfulEmoneyPayment(
    payment: Payment,
    connectPayment: com.squareup.protos.connect.v2.Payment?
  ) = safePaymentAction<PaymentEngineState.InPayment>("finishSuccessfulEmoneyPayment") {
    // The connect payment may be null here, but the input method from state must not be null.
    setOutput(CompletedEmoneyPayment(payment, connectPayment, state.inputMethod!!))
  }

  fun completeCheckBalance() = paymentAction("completeCheckBalance") {
    setOutput(CheckBalanceResult)
  }

  fun cancelCheckBalance() = paymentAction("cancelCheckBalance") {
    // State is left unchanged and the reason is NO_REASON. paymentAction does not narrow the
    // state, so inputMethod may be null.
    setOutput(Canceled(state.inputMethod, NO_REASON))
  }

  fun outputReaderVasPayment(readerVasResponse: ReaderVasResponse) =
    paymentAction("outputReaderVasPayment") {
      // Records which state the VAS response arrived in before forwarding the response. The state
      // is not changed.
      analytics.logEvent(
        PaymentEngineActionEvent.VasPaymentResponseEvent(state.javaClass.simpleName)
      )
      setOutput(PaymentEngineOutput.Result.VasResponseOutput(readerVasResponse))
    }

  /**
   * Runs in any state. The reason, details and failed payment are stored in FatalError state and
   * repeated in the output, together with whether offline processing is on.
   */
  fun showFatalError(
    reason: FatalErrorReason,
    details: List<ErrorDetails> = listOf(),
    failedPayment: com.squareup.protos.connect.v2.Payment? = null
  ) = paymentAction("showFatalError") {
    analytics.logEvent(
      PaymentEngineActionEvent.ErrorEvent(reason.toLogString())
    )
    state = PaymentEngineState.FatalError(reason, details, failedPayment)
    setOutput(
      PaymentEngineOutput.Event.FatalError(
        reason,
        details,
        failedPayment,
        props.processOffline
      )
    )
  }

  /**
   * Gives the same state and output as showFatalError, but without the analytics event. It is
   * meant to be called from inside another safe action's block.
   */
  internal fun WorkflowActionFactory.SafeUpdater<PaymentEngineProperties, PaymentEngineState, out PaymentEngineState.InPayment, PaymentEngineOutput>.updateStateToFatalError(
    reason: FatalErrorReason,
    details: List<ErrorDetails> = listOf(),
    failedPayment: com.squareup.protos.connect.v2.Payment? = null
  ) {
    state = PaymentEngineState.FatalError(reason, details, failedPayment)
    setOutput(
      PaymentEngineOutput.Event.FatalError(
        reason,
        details,
        failedPayment,
        props.processOffline
      )
    )
  }

  /**
   * Only method selection, manual card entry and EMV processing accept a timeout; any other state
   * throws. The event's first flag is true only when the timeout hit during manual card entry, and
   * the state is not changed.
   */
  fun nfcTimeout() = paymentAction("nfcTimeout") {
    when (val state = state) {
      is PaymentEngineState.InPayment.WaitingForMethodSelection,
      is PaymentEngineState.InPayment.CollectingManualCardEntry,
      is PaymentEngineState.InPayment.Processing.ProcessingEmv -> {
        analytics.logEvent(PaymentEngineActionEvent.NfcTimeoutEvent(state.javaClass.simpleName))
        setOutput(
          PaymentEngineOutput.Event.NfcTimeout(
            state is PaymentEngineState.InPayment.CollectingManualCardEntry,
            props.processOffline
          )
        )
      }
      else -> error("NFC timeout received in unexpected state: ${state.toLogString()}")
    }
  }

  fun cancelPayment(
    reason: PaymentEngineOutput.Result.Canceled.CanceledReason,
    errors: List<ErrorDetails> = listOf(),
    failedPayment: com.squareup.protos.connect.v2.Payment? = null
  ) = paymentAction("cancelPayment") {
    // The input method is read before the state is replaced, because after the assignment
    // state.inputMethod would read the new Canceled state.
    val inputMethod = state.inputMethod
    state = Canceled(inputMethod, reason, errors, failedPayment)
    setOutput(Canceled(inputMethod, reason, errors, failedPayment))
  }

  fun noReadersAvailable() = paymentAction("noReadersAvailable") {
    // Works from any state. The engine ends in FatalError with NO_READERS_AVAILABLE and reports
    // the same value.
    state = FatalError(NO_READERS_AVAILABLE)
    setOutput(FatalError(NO_READERS_AVAILABLE))
  }

  fun collectingEcrPin() = paymentAction("collectingEcrPin") {
    state = CollectingEcrPin()
    setOutput(PaymentEngineOutput.Event.COLLECTING_ECR_PIN)
  }

  /**
   * Enters plain card entry for a new payment or signed-card entry for a signature capture. Both
   * copy processOffline, and other props throw.
   */
  fun manualEntryFlowHandler(
    context: BaseRenderContext<out PaymentEngineProperties, PaymentEngineState, in PaymentEngineOutput>
  ) = safeEventHandler<PaymentEngineState.InPayment>(context, "manualEntryFlowHandler") {
    state = when (val props = props) {
      is CreatePaymentProperties -> PaymentEngineState.InPayment.CollectingManualCardEntry(
        ManualCardEntryCreatePaymentParams(
        creationData = props.creationData,
        newCardholderInfoData = props.newCardholderInfoData,
        offlineEnabled = props.processOffline
      )
      )
      is CaptureSignatureProperties ->
        CollectingManualSignedCardEntry(
          ManualCardEntrySignatureCaptureParams(
          capturePaymentProps = props.capturePaymentPropsToSign,
          newCardholderInfoData = props.newCardholderInfoData,
          offlineEnabled = props.processOffline
        )
        )
      else -> error("Unexpected properties type ${props.javaClass.simpleName}")
    }
  }

  /**
   * The payload receives the card and a lambda that returns the raw bytes. The state is not
   * changed.
   */
  fun manualEntryAuthorizationFlowHandler(
    context: BaseRenderContext<out PaymentEngineProperties, PaymentEngineState, in PaymentEngineOutput>
  ) = safeEventHandler<PaymentEngineState.InPayment, Card, ByteArray>(context, "manualEntryAuthorizationFlowHandler") { card, raw ->
    setOutput(ManualEntryPayload(card) { raw })
  }

  /**
   * The provider nickname is chosen from the WeChat or Alipay settings according to the scanned
   * type. The when has no else and covers both types, and only CreatePaymentProperties is
   * accepted.
   */
  fun qrScanFlowHandler(
    context: BaseRenderContext<out PaymentEngineProperties, PaymentEngineState, in PaymentEngineOutput>
  ) = safeEventHandler<PaymentEngineState.InPayment, AdditionalPaymentMethod.Type>(context, "qrScanFlowHandler") { type ->
    state = when (val props = props) {
      is CreatePaymentProperties -> CollectingQrCode(
        CollectingQrCodeCreatePaymentParams(
        creationData = props.creationData,
        newCardholderInfoData = props.newCardholderInfoData,
        offlineEnabled = props.processOffline,
        externalPaymentProviderNickname = when (type) {
          WECHAT -> getNickname(wechatPaySettings)
          ALIPAY -> getNickname(alipaySettings)
        }
      )
      )
      else -> error("Unexpected properties type ${props.javaClass.simpleName}")
    }
  }

  fun qrScanAuthorizationFlowHandler(
    context: BaseRenderContext<out PaymentEngineProperties, PaymentEngineState, in PaymentEngineOutput>
  ) = safeEventHandler<PaymentEngineState.InPayment, PushPaymentBuyer>(context, "qrScanAuthorizationFlowHandler") { buyerData ->
    setOutput(
      ScanQrPayload(buyerData) {
        // The payload reads the raw QR code through this lambda instead of holding it as a plain
        // value.
        buyerData.rawQrCode
      }
    )
  }

  /**
   * Cash needs no state change. The amount is used both as the payment amount and inside the Cash
   * source, with EMPTY_SET as the second argument.
   */
  fun cashEntryFlowHandler(
    context: BaseRenderContext<out PaymentEngineProperties, PaymentEngineState, in PaymentEngineOutput>
  ) = safeEventHandler<PaymentEngineState.InPayment, Money>(context, "cashEntryFlowHandler") { amount ->
    setOutput(
      CreatePaymentPayload(
        amount,
        EMPTY_SET,
        Cash(amount)
      )
    )
  }

  /**
   * External payments are recorded only for new payments. The details go into
   * RecordingExternalPayment state with the creation data, and no output is set.
   */
  fun externalEntryFlowHandler(
    context: BaseRenderContext<out PaymentEngineProperties, PaymentEngineState, in PaymentEngineOutput>
  ) = safeEventHandler<PaymentEngineState.InPayment, ExternalPaymentDetails>(context, "externalEntryFlowHandler") { externalPayment ->
    state = when (val props = props) {
      is CreatePaymentProperties -> with(props) {
        RecordingExternalPayment(
          RecordExternalParams(
          creationData = creationData,
          externalPaymentDetails = externalPayment
        )
        )
      }
      else -> error("Unexpected properties type ${props.javaClass.simpleName}")
    }
  }

  fun cardOnFileFlowHandler(
    context: BaseRenderContext<out PaymentEngineProperties, PaymentEngineState, in PaymentEngineOutput>
  ) = safeEventHandler<PaymentEngineState.InPayment, String, String>(context, "cardOnFileFlowHandler") { cardToken, instrumentId ->
    val key: HieroglyphPinData? = if (state is CollectingCardOnFilePin) {
      encryptPin((state as CollectingCardOnFilePin).formattedPinBlock)
    } else {
      null
    }
    setOutput(
      CardOnFilePayload(cardToken, instrumentId) { key }
    )
  }

  /**
   * Passes both tokens on as a house account payload, with no state change.
   */
  fun houseAccountFlowHandler(
    context: BaseRenderContext<out PaymentEngineProperties, PaymentEngineState, in PaymentEngineOutput>
  ) = safeEventHandler<PaymentEngineState.InPayment, String, String>(context, "houseAccountFlowHandler") { authToken, token ->
    setOutput(HouseAccountPayload(authToken, token))
  }

  fun cancelHandler(
    context: BaseRenderContext<out PaymentEngineProperties, PaymentEngineState, in PaymentEngineOutput>,
    reason: PaymentEngineOutput.Result.Canceled.CanceledReason
  ) = eventHandler(context, "cancelHandler") {
    // Uses the plain eventHandler, so it runs in any state, inputMethod may be null, and the state
    // is left unchanged.
    setOutput(Canceled(state.inputMethod, reason))
  }

  fun retryHandler(context: BaseRenderContext<out PaymentEngineProperties, PaymentEngineState, in PaymentEngineOutput>) =
    safeEventHandler<PaymentEngineState.InPayment>(context, "retryPaymentAfterNonFatalErrorHandler") {
      // The cast assumes a RetryableError and throws otherwise. If the error carries a VAS failure
      // state, the payload comes from that failure's previous state; otherwise it comes from the
      // current state.
      val payload = (state as RetryableError).retryableVasFailureState
        ?.let { it.previousState.getAuthorizingServerPayloadFromState() }
        ?: getAuthorizingServerPayloadFromState()

      // Authorization is requested again with the recovered payload and the input method kept in
      // the error state.
      state = PaymentEngineState.InPayment.AuthorizingWithServer(payload, state.inputMethod!!)
      setOutput(AuthorizeWithServerRequestedEvent())
    }

  fun restartNfcHandler(context: BaseRenderContext<out PaymentEngineProperties, PaymentEngineState, in PaymentEngineOutput>) =
    eventHandler(context, "restartNfcHandler") {
      // Runs in any state and returns to method selection with nfcTimeout false.
      state = PaymentEngineState.InPayment.WaitingForMethodSelection(nfcTimeout = false)
    }

  internal fun ebtPinSubmittedHandler(context: BaseRenderContext<out PaymentEngineProperties, PaymentEngineState, in PaymentEngineOutput>) =
    safeEventHandler<PaymentEngineState.InPayment>(context, "ebtPinSubmittedHandler") {
      // The cast throws ClassCastException in any other InPayment state. previousPredecessorState
      // is passed through so the payload knows the state that came before PIN entry.
      with(state as CollectingEbtPin) {
        setOutput(
          EbtPayload(previousPredecessorState) {
            // Here the encryption is put off inside the lambda, so it runs only when the payload
            // reads the key, unlike cardOnFileFlowHandler, which encrypts at once.
            encryptPin(formattedPinBlock)
          }
        )
      }
    }

  /**
   * Skipping sends the same payload as submitting, but with a key lambda that returns null. Only
   * the two PIN states are accepted.
   */
  internal fun pinSkippedHandler(context: BaseRenderContext<out PaymentEngineProperties, PaymentEngineState, in PaymentEngineOutput>) =
    safeEventHandler<PaymentEngineState.InPayment>(context, "pinSkippedHandler") {
      when (val state = state) {
        is CollectingCardOnFilePin -> {
          setOutput(
            CardOnFilePayload(state.cardToken, state.instrumentId) { null }
          )
        }
        is CollectingEbtPin -> {
          setOutput(
            EbtPayload(state.previousPredecessorState) { null }
          )
        }
        else -> error("pin skipped in unexpected state")
      }
    }

  /**
   * Clears the digits but keeps the rest of the block. this.state is needed because the local val
   * shadows the property. The card-on-file state is copied, while CollectingEbtPin is rebuilt
   * through its constructor.
   */
  internal fun pinClearedHandler(context: BaseRenderContext<out PaymentEngineProperties, PaymentEngineState, in PaymentEngineOutput>) =
    safeEventHandler<PaymentEngineState.InPayment>(context, "pinClearedHandler") {
      when (val state = state) {
        is CollectingCardOnFilePin -> {
          this.state = state.copy(
            formattedPinBlock = state.formattedPinBlock.clearPinDigits()
          )
        }
        is CollectingEbtPin -> {
          this.state = CollectingEbtPin(
            previousPredecessorState = state.previousPredecessorState,
            formattedPinBlock = state.formattedPinBlock.clearPinDigits()
          )
        }
        else -> error("pinClearedHandler called in unexpected state: ${state.toLogString()}.")
      }
    }

  /**
   * Each digit arrives as a Secret<Int> and is added to the block of whichever PIN state is
   * current. Any other state throws.
   */
  internal fun pinDigitSelectedHandler(
    context: BaseRenderContext<out PaymentEngineProperties, PaymentEngineState, in PaymentEngineOutput>
  ) = safeEventHandler<PaymentEngineState.InPayment, Secret<Int>>(context, "pinDigitSelectedHandler") {
    state = when (val state = state) {
      is CollectingCardOnFilePin -> {
        state.copy(
          formattedPinBlock = state.formattedPinBlock.appendPinDigit(it)
        )
      }
      is CollectingEbtPin -> {
        CollectingEbtPin(
          previousPredecessorState = state.previousPredecessorState,
          formattedPinBlock = state.formattedPinBlock.appendPinDigit(it)
        )
      }
      else -> error("pinDigitSelectedHandler called in unexpected state: ${state.toLogString()}")
    }
  }

  /**
   * Turns the formatted block into a format 4 PIN block through the native card reader interface,
   * then encrypts it. The !! throws if the native call returns null.
   */
  internal fun encryptPin(formattedPinBlock: ByteArray): HieroglyphPinData {
    val pinBlock = cardreaderNativeInterface.pin_util_get_format4_pinblock(
      formattedPinBlock
    )
    return encryptor.encryptPinData(pinBlock!!)
  }

  /**
   * Starts EBT PIN entry with an empty block and remembers the current state as
   * previousPredecessorState, so later EBT payloads can be built from it.
   */
  fun ebtAccountTypeSelectedHandler(): WorkflowAction<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput> {
    return safePaymentAction<PaymentEngineState.InPayment>("ebtAccountTypeSelectedHandler") {
      state = CollectingEbtPin(
        previousPredecessorState = this.state,
        formattedPinBlock = byteArrayOf()
      )
      setOutput(PaymentEngineOutput.Event.COLLECTING_EBT_PIN)
    }
  }

  /**
   * Handles the case where a named action met a state that could not be cast to the type it
   * expects. The same message goes to the local log, to RemoteLog as a warning wrapping an
   * IllegalStateException, and to analytics.
   */
  override fun onLogUnsafeEvent(
    name: String,
    state: PaymentEngineState
  ) {
    val message = "Unsafe Workflow Action: $name received an unexpected state " +
      "that was not safe to cast: ${state.toLogString()}"

    log { message }
    RemoteLog.w(IllegalStateException(message))
    analytics.logEvent(PaymentEngineActionEvent.ActionInWrongState(name, state.toLogString()))
  }

  /**
   * The unchecked variant: the block sees the state as a plain PaymentEngineState, so no cast is
   * tried and no unsafe event can be logged.
   */
  private fun paymentAction(
    name: String,
    block: WorkflowAction<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>.Updater.() -> Unit
  ): WorkflowAction<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput> = outputHandler(name, block)

  /**
   * The reified C is the state type the block's updater exposes, which lets blocks read InPayment
   * members such as inputMethod directly.
   */
  private inline fun <reified C : PaymentEngineState> safePaymentAction(
    name: String,
    crossinline block: WorkflowActionFactory.SafeUpdater<PaymentEngineProperties, PaymentEngineState, C, PaymentEngineOutput>.() -> Unit
  ): WorkflowAction<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput> = safeOutputHandler<C>(name, block)

  internal fun WorkflowActionFactory.SafeUpdater<PaymentEngineProperties, PaymentEngineState, out PaymentEngineState.InPayment, PaymentEngineOutput>.requireCreatePaymentProps():
    CreatePaymentProperties {
    // check throws IllegalStateException naming the actual props. props is still cast after the
    // check because it is not smart-cast here.
    check(props is CreatePaymentProperties) {
      "Expected properties to be CreatePaymentProperties, but it was $props"
    }
    return props as CreatePaymentProperties
  }

  companion object {
    private const val COF_PREFIX_1 = "ccof:"
    private const val COF_PREFIX_2 = "icard-"
    private const val HOUSE_ACCOUNT_PAYMENT_SOURCE_TOKEN_PREFIX = "saof:"
  }
}
