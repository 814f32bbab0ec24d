/*
 * Reads a host app's Intent into payment orchestrator properties, runs the payment flow as a
 * workflow, and turns the flow's final output into the Activity's result Intent. onCreate first
 * checks for a unit's logged-in session and then for properties it can parse, and cancels at once
 * if either is missing. Otherwise it starts the root runner with PaymentRootWorkflow and passes it
 * the Activity's setResult, so the workflow can write the result itself. That workflow reacts only
 * to final outputs: one action sets the result and then emits Exit. Requests, results and cancels
 * all use the extra keys in the companion.
 */
package com.squareup.sdk.mobilepayments.builder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.squareup.authenticator.UnitScope
import com.squareup.container.inversion.Exit
import com.squareup.sdk.mobilepayments.core.ErrorDetails
import com.squareup.sdk.mobilepayments.marketui.composable.payments.genericPaymentStatusMarketScreenFactory
import com.squareup.sdk.mobilepayments.marketui.composable.payments.selectionMarketScreenFactory
import com.squareup.sdk.mobilepayments.payment.CurrencyCode
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.sdk.mobilepayments.payment.PaymentParameters
import com.squareup.sdk.mobilepayments.payment.ProcessingMode
import com.squareup.sdk.mobilepayments.payment.engine.Canceled
import com.squareup.sdk.mobilepayments.payment.engine.FatalError
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput
import com.squareup.sdk.mobilepayments.payment.orchestrator.PaymentOrchestratorProperties
import com.squareup.sdk.mobilepayments.payment.orchestrator.PaymentOrchestratorWorkflow
import com.squareup.sdk.mobilepayments.shared.ui.PaymentPinEntryLayoutRunner
import com.squareup.workflow1.StatelessWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.ViewRegistry
import com.squareup.workflow1.ui.withEnvironment
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Takes a payment for a host app, which starts it with the payment's parameters in its Intent
 * ([EXTRA_AMOUNT] and the others), or with [EXTRA_PAYMENT_ID] to complete a payment made before.
 * It hands the payment back with [setResult]: [Activity.RESULT_OK] with the payment, or
 * [Activity.RESULT_CANCELED] with why. Payments need a unit's logged-in session; without one, or
 * without an amount, it ends at once, canceled with [CANCEL_NOT_LOGGED_IN] or [CANCEL_INVALID_PARAMETERS].
 */
class PaymentActivity : AppCompatActivity() {
  /**
   * The payment is started from the Intent alone; savedInstanceState is not read, so a recreated
   * Activity parses its Intent again.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Any exception from parsing (a failed require, a missing idempotency key, an unknown currency
    // or processing mode name) is caught here and becomes null.
    val props = runCatching { intent.toOrchestratorProperties() }.getOrNull()
    when {
      // The login check comes first, so an Intent that is both unauthenticated and malformed is
      // reported as CANCEL_NOT_LOGGED_IN.
      appGraph.session.value?.downcast<UnitScope>() == null -> return cancel(CANCEL_NOT_LOGGED_IN)
      // Returning here skips the runner, so finish() is the only thing that happens after the
      // result is set.
      props == null -> return cancel(CANCEL_INVALID_PARAMETERS)
    }
    // Past the checks above, props cannot be null, which is why the non-null assertion below
    // holds.
    appGraph.rootUiWorkflowRunnerFactory
      .create(PaymentRootWorkflow(appGraph.paymentOrchestratorWorkflow(), ::setResult), MutableStateFlow(props!!))
      .setActivityContentView(this)
  }

  /**
   * The result Intent carries only the reason; no error codes are sent on this early exit.
   */
  private fun cancel(reason: String) {
    setResult(RESULT_CANCELED, Intent().putExtra(EXTRA_CANCEL_REASON, reason))
    finish()
  }

  /**
   * Request keys share their string values with RefundActivity's (amount, currency, idempotency
   * key, location and payment id), so one host can fill either Intent the same way.
   */
  companion object {
    /**
     * Read as a Long; if it is absent it reads as 0, which parsing rejects.
     */
    const val EXTRA_AMOUNT = "com.squareup.sdk.mobilepayments.AMOUNT"
    /**
     * The name of a CurrencyCode constant; USD when absent.
     */
    const val EXTRA_CURRENCY = "com.squareup.sdk.mobilepayments.CURRENCY"
    const val EXTRA_IDEMPOTENCY_KEY = "com.squareup.sdk.mobilepayments.IDEMPOTENCY_KEY"
    /**
     * The name of a ProcessingMode constant; ONLINE_ONLY when absent.
     */
    const val EXTRA_PROCESSING_MODE = "com.squareup.sdk.mobilepayments.PROCESSING_MODE"
    /**
     * Defaults to true when absent.
     */
    const val EXTRA_AUTOCOMPLETE = "com.squareup.sdk.mobilepayments.AUTOCOMPLETE"
    const val EXTRA_LOCATION_ID = "com.squareup.sdk.mobilepayments.LOCATION_ID"
    const val EXTRA_REFERENCE_ID = "com.squareup.sdk.mobilepayments.REFERENCE_ID"
    const val EXTRA_NOTE = "com.squareup.sdk.mobilepayments.NOTE"
    /**
     * When present, the Intent asks to complete this payment, and the amount and other create
     * extras are ignored.
     */
    const val EXTRA_PAYMENT_ID = "com.squareup.sdk.mobilepayments.PAYMENT_ID"

    /** The result: the payment's id (the server's, or the device's for one stored offline), and what it is. */
    const val EXTRA_RESULT_PAYMENT_ID = "com.squareup.sdk.mobilepayments.RESULT_PAYMENT_ID"
    /**
     * true when the payment was stored offline, and EXTRA_RESULT_PAYMENT_ID is then its local id.
     */
    const val EXTRA_RESULT_OFFLINE = "com.squareup.sdk.mobilepayments.RESULT_OFFLINE"
    /**
     * The name of the payment's status constant.
     */
    const val EXTRA_RESULT_STATUS = "com.squareup.sdk.mobilepayments.RESULT_STATUS"
    const val EXTRA_RESULT_AMOUNT = "com.squareup.sdk.mobilepayments.RESULT_AMOUNT"
    const val EXTRA_RESULT_CURRENCY = "com.squareup.sdk.mobilepayments.RESULT_CURRENCY"
    /**
     * Both card extras are null when the payment has no card.
     */
    const val EXTRA_RESULT_CARD_BRAND = "com.squareup.sdk.mobilepayments.RESULT_CARD_BRAND"
    const val EXTRA_RESULT_CARD_LAST4 = "com.squareup.sdk.mobilepayments.RESULT_CARD_LAST4"

    /** Why a payment was canceled, and the codes of the errors behind it. */
    const val EXTRA_CANCEL_REASON = "com.squareup.sdk.mobilepayments.CANCEL_REASON"
    /**
     * An array of the error codes, where RefundActivity's key of the same value carries an
     * ArrayList.
     */
    const val EXTRA_ERROR_CODES = "com.squareup.sdk.mobilepayments.ERROR_CODES"
    /**
     * Unlike RefundActivity's reasons, these are written in camel case.
     */
    const val CANCEL_NOT_LOGGED_IN = "NotLoggedIn"
    const val CANCEL_INVALID_PARAMETERS = "InvalidParameters"
  }
}

/** The payment the Intent asks for, in the device's locale. */
private fun Intent.toOrchestratorProperties(): PaymentOrchestratorProperties {
  // The device's current default locale, given to the buyer-facing screens.
  val locale = Locale.getDefault()
  // Completion takes priority: if a payment id is present, the function returns here and the
  // amount is never checked.
  getStringExtra(PaymentActivity.EXTRA_PAYMENT_ID)?.let { paymentId ->
    return PaymentOrchestratorProperties.PaymentOrchestratorCompleteProperties(
      clientTrackingId = getStringExtra(PaymentActivity.EXTRA_IDEMPOTENCY_KEY) ?: paymentId,
      paymentId = paymentId,
      buyerLocale = locale,
      tmnPaymentData = null,
    )
  }
  // With no default to fall back on, a missing amount comes back as 0 and fails the check below,
  // as does a negative one.
  val amount = getLongExtra(PaymentActivity.EXTRA_AMOUNT, 0)
  require(amount > 0) { "No amount" }
  // Any valueOf with an unknown name, or a missing idempotency key, throws here and is caught in
  // onCreate as invalid parameters.
  val parameters = PaymentParameters(
    amountMoney = Money(amount, CurrencyCode.valueOf(getStringExtra(PaymentActivity.EXTRA_CURRENCY) ?: CurrencyCode.USD.name)),
    idempotencyKey = requireNotNull(getStringExtra(PaymentActivity.EXTRA_IDEMPOTENCY_KEY)) { "No idempotency key" },
    processingMode = ProcessingMode.valueOf(getStringExtra(PaymentActivity.EXTRA_PROCESSING_MODE) ?: ProcessingMode.ONLINE_ONLY.name),
    autocomplete = getBooleanExtra(PaymentActivity.EXTRA_AUTOCOMPLETE, true),
    locationId = getStringExtra(PaymentActivity.EXTRA_LOCATION_ID),
    referenceId = getStringExtra(PaymentActivity.EXTRA_REFERENCE_ID),
    note = getStringExtra(PaymentActivity.EXTRA_NOTE),
  )
  // Attribution is always null for payments started this way.
  return PaymentOrchestratorProperties.PaymentOrchestratorCreateProperties(parameters, attribution = null, buyerLocale = locale)
}

/**
 * Runs the payment flow with the payment screens' factories; its result becomes the Activity's,
 * through [setResult], and ends it. Events along the way change nothing.
 */
private class PaymentRootWorkflow(
  private val orchestrator: PaymentOrchestratorWorkflow,
  private val setResult: (Int, Intent) -> Unit,
) : StatelessWorkflow<PaymentOrchestratorProperties, Exit, Screen>() {
  /**
   * The constant key "payment" keeps one orchestrator child alive across renders. Its screens
   * render in an environment built from EMPTY plus PAYMENT_VIEWS only.
   */
  override fun render(renderProps: PaymentOrchestratorProperties, context: RenderContext): Screen =
    context.renderChild(orchestrator, renderProps, "payment") { output -> onOutput(output) }
      .withEnvironment(ViewEnvironment.EMPTY + (ViewRegistry to PAYMENT_VIEWS))

  /**
   * Maps the output to a (result code, Intent) pair. Outputs that are not final return noAction,
   * so the flow keeps running and the Activity stays open.
   */
  private fun onOutput(output: PaymentEngineOutput): WorkflowAction<PaymentOrchestratorProperties, Unit, Exit> {
    // Result.Canceled carries its details and the engine's Canceled carries its errors; both
    // become the same reason and error-codes extras.
    val result = when (output) {
      is PaymentEngineOutput.Result.Success -> Activity.RESULT_OK to output.payment.toResult()
      is PaymentEngineOutput.Result.Canceled -> Activity.RESULT_CANCELED to canceled(output.reason, output.details)
      is Canceled -> Activity.RESULT_CANCELED to canceled(output.reason, output.errors)
      is FatalError -> Activity.RESULT_CANCELED to Intent().putExtra(PaymentActivity.EXTRA_CANCEL_REASON, output.reason.toLogString())
      else -> return WorkflowAction.noAction()
    }
    // Order matters: the result is written before Exit finishes the Activity, so the host receives
    // it.
    return action("paymentResult") {
      setResult(result.first, result.second)
      setOutput(Exit)
    }
  }

  /**
   * A payment that is not OnlinePayment is cast to OfflinePayment; its localId becomes the result
   * id and EXTRA_RESULT_OFFLINE is true.
   */
  private fun Payment.toResult() = Intent()
    .putExtra(PaymentActivity.EXTRA_RESULT_PAYMENT_ID, if (this is Payment.OnlinePayment) id else (this as Payment.OfflinePayment).localId)
    .putExtra(PaymentActivity.EXTRA_RESULT_OFFLINE, this is Payment.OfflinePayment)
    .putExtra(PaymentActivity.EXTRA_RESULT_STATUS, status.name)
    .putExtra(PaymentActivity.EXTRA_RESULT_AMOUNT, amountMoney.amount)
    .putExtra(PaymentActivity.EXTRA_RESULT_CURRENCY, amountMoney.currencyCode.name)
    .putExtra(PaymentActivity.EXTRA_RESULT_CARD_BRAND, card?.brand?.name)
    .putExtra(PaymentActivity.EXTRA_RESULT_CARD_LAST4, card?.lastFourDigits)

  /** The reason's name, with the fatal error it followed if any (`UserCanceledAfterFatalError:CardDeclined`). */
  private fun canceled(reason: PaymentEngineOutput.Result.Canceled.CanceledReason, errors: List<ErrorDetails>) = Intent()
    .putExtra(
      PaymentActivity.EXTRA_CANCEL_REASON,
      reason::class.java.simpleName +
        ((reason as? PaymentEngineOutput.Result.Canceled.CanceledReason.UserCanceledAfterFatalError)?.let { ":${it.reason.toLogString()}" } ?: ""),
    )
    .putExtra(PaymentActivity.EXTRA_ERROR_CODES, errors.map { it.code }.toTypedArray())

  /**
   * Held once in the companion, so every render passes the same registry.
   */
  companion object {
    /** The views of the payment screens. */
    val PAYMENT_VIEWS = ViewRegistry(genericPaymentStatusMarketScreenFactory, selectionMarketScreenFactory, PaymentPinEntryLayoutRunner)
  }
}
