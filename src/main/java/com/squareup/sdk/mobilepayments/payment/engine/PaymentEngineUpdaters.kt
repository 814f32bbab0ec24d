package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.cdx.payment.SwipeEvent
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.payment.InputMethod
import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.AuthorizingWithServer
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.AuthorizingWithServer.AuthorizingWithServerPayload
import com.squareup.util.Secret
import com.squareup.util.SecretReader
import com.squareup.workflow.actionfactories.WorkflowActionFactory.SafeUpdater
import java.util.logging.Logger

/** The updater of a payment-engine action that runs while the payment is under way. */
internal typealias PaymentUpdater =
  SafeUpdater<PaymentEngineProperties, PaymentEngineState, out InPayment, PaymentEngineOutput>

/** A swipe's input method as a payment's. */
internal fun SwipeEvent.InputMethodType.asInputMethod(): InputMethod = InputMethod.SWIPED

/** The payload the server authorizes, from the state that holds it. */
internal fun PaymentEngineState.getAuthorizingServerPayloadFromState(): AuthorizingWithServerPayload = when (this) {
  is AuthorizingWithServer -> payload
  is RetryableError -> (errorState as? RetryableNetworkErrorState)?.authorizationPayload
    ?: error("No authorization payload in ${toLogString()}")
  else -> error("No authorization payload in ${toLogString()}")
}

internal fun PaymentUpdater.getAuthorizingServerPayloadFromState(): AuthorizingWithServerPayload =
  state.getAuthorizingServerPayloadFromState()

/** The props as [CaptureSignatureProperties]; throws under other props. */
internal fun PaymentUpdater.requireCaptureSignatureProperties(): CaptureSignatureProperties {
  check(props is CaptureSignatureProperties) { "Expected properties to be CaptureSignatureProperties, but it was $props" }
  return props as CaptureSignatureProperties
}

/** The payment an approved state holds; throws in any other state. */
internal fun PaymentUpdater.getCompletionParametersFromState(): Payment = when (val state = state) {
  is PaymentEngineState.Approved -> state.payment
  is ApprovedPaymentAuth -> state.approvedResult.approvedPayment
  is ApprovedManualEntry -> state.approvedResult.approvedPayment
  is AuthorizedPaymentApprovedPaymentAuth -> state.approvedResult.approvedPayment
  else -> error("No approved payment in ${state.toLogString()}")
}

/** An empty PIN block; the digits typed so far are overwritten first. */
internal fun ByteArray.clearPinDigits(): ByteArray {
  fill(0)
  return byteArrayOf()
}

/** This PIN block with [digit] added. */
internal fun ByteArray.appendPinDigit(digit: Secret<Int>): ByteArray = this + PinDigitReader.byteOf(digit)

private object PinDigitReader : SecretReader {
  fun byteOf(digit: Secret<Int>): Byte = digit.exposed().toByte()
}

/** Logs [message] under the payment engine's name. */
internal fun log(message: Any) {
  Logger.getLogger("PaymentEngine").info(message.toString())
}

/** What a cancel logs: its reason. */
internal data class CancelHandlerLogMessage(val reason: PaymentEngineOutput.Result.Canceled.CanceledReason)

/** The name a QR wallet is shown under, as the merchant set it. */
internal class ExternalPaymentProviderSettings(val nickname: String?)

internal val wechatPaySettings = ExternalPaymentProviderSettings(nickname = "WeChat Pay")

internal val alipaySettings = ExternalPaymentProviderSettings(nickname = "Alipay")

internal fun getNickname(settings: ExternalPaymentProviderSettings): String? = settings.nickname
