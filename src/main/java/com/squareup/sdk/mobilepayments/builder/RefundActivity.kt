/*
 * Builds a refund's parameters from a host app's Intent, runs the refund UI workflow, and turns
 * its final output into the Activity's result. The companion's intent() and parameters() are the
 * two halves of one format: intent() writes every RefundParameters field under an extra key, and
 * parameters() reads them back through the RefundParameters builder. onCreate checks the session,
 * then the parameters, and only then starts the root runner. RefundRootWorkflow passes the output
 * to setRefundResult before emitting Exit, so the result is set before the Activity finishes.
 */
package com.squareup.sdk.mobilepayments.builder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.squareup.authenticator.UnitScope
import com.squareup.container.inversion.Exit
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.CurrencyCode
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.refund.RefundParameters
import com.squareup.sdk.mobilepayments.refund.RefundStatusViewRegistry
import com.squareup.sdk.mobilepayments.refund.RefundType
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineOutput
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineProperties
import com.squareup.sdk.mobilepayments.refund.ui.RefundUiWorkflow
import com.squareup.sdk.mobilepayments.shared.EbtAccountType
import com.squareup.workflow1.StatelessWorkflow
import com.squareup.workflow1.action
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.ViewRegistry
import com.squareup.workflow1.ui.withEnvironment
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Runs one refund, started by a host app with the refund's [RefundParameters] in its Intent (see
 * [intent]), and hands back what came of it: [Activity.RESULT_OK] with the refunds' ids, or
 * [Activity.RESULT_CANCELED] with the reason and the server's error codes. A refund needs a
 * logged-in unit's session and its parameters; without one it ends at once, canceled with
 * [NOT_LOGGED_IN] or [INVALID_PARAMETERS].
 */
class RefundActivity : AppCompatActivity() {
  /**
   * The refund is started from the Intent alone; savedInstanceState is not read.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val graph = appGraph
    // Checked before the Intent is parsed, so a missing session takes priority over bad
    // parameters.
    if (graph.session.value?.downcast<UnitScope>() == null) {
      setResult(RESULT_CANCELED, Intent().putExtra(EXTRA_CANCELED_REASON, NOT_LOGGED_IN))
      finish()
      return
    }
    // Catches every exception parameters() can throw (checkNotNull, the non-null assertions, and
    // valueOf with an unknown name), and reports them all as INVALID_PARAMETERS.
    val parameters = runCatching { parameters(intent) }.getOrElse {
      setResult(RESULT_CANCELED, Intent().putExtra(EXTRA_CANCELED_REASON, INVALID_PARAMETERS))
      finish()
      return
    }
    // The engine takes a list, and this Activity always sends exactly one refund.
    val props = RefundEngineProperties(listOf(parameters), Locale.getDefault())
    graph.rootUiWorkflowRunnerFactory
      .create(RefundRootWorkflow(graph.refundUiWorkflow, graph.refundStatusViewRegistry, ::setRefundResult), MutableStateFlow(props))
      .setActivityContentView(this)
  }

  /**
   * Success returns the ids of all refunds in the output's map that have one, dropping those with
   * a null id. Canceled returns the reason's name and the non-null error codes.
   */
  private fun setRefundResult(output: RefundEngineOutput) {
    when (output) {
      is RefundEngineOutput.Result.Success -> setResult(
        RESULT_OK,
        Intent().putStringArrayListExtra(EXTRA_REFUND_IDS, ArrayList(output.refunds.values.mapNotNull { it.id })),
      )
      is RefundEngineOutput.Result.Canceled -> setResult(
        RESULT_CANCELED,
        Intent()
          .putExtra(EXTRA_CANCELED_REASON, output.reason.name)
          .putStringArrayListExtra(EXTRA_ERROR_CODES, ArrayList(output.errors.mapNotNull { it.code })),
      )
    }
  }

  /** Shows the refund's screens with their views, and ends the Activity when the refund ends. */
  private class RefundRootWorkflow(
    private val refundUiWorkflow: RefundUiWorkflow,
    private val viewRegistry: RefundStatusViewRegistry,
    private val onResult: (RefundEngineOutput) -> Unit,
  ) : StatelessWorkflow<RefundEngineProperties, Exit, Screen>() {
    /**
     * Every output from the refund UI is treated as the end of the refund. The child has no key,
     * and its screens use only this registry on top of an empty environment.
     */
    override fun render(renderProps: RefundEngineProperties, context: RenderContext): Screen =
      context.renderChild(refundUiWorkflow, renderProps) { output ->
        action("refundEnded") {
          // Must come before setOutput(Exit), so the result is already set when the Activity
          // finishes.
          onResult(output)
          setOutput(Exit)
        }
      }.withEnvironment(ViewEnvironment.EMPTY + (ViewRegistry to viewRegistry))
  }

  /**
   * The keys shared with PaymentActivity have the same values, but EXTRA_CANCELED_REASON differs
   * from EXTRA_CANCEL_REASON.
   */
  companion object {
    const val EXTRA_IDEMPOTENCY_KEY = "com.squareup.sdk.mobilepayments.IDEMPOTENCY_KEY"
    /**
     * Read as a Long that defaults to 0 when absent.
     */
    const val EXTRA_AMOUNT = "com.squareup.sdk.mobilepayments.AMOUNT"
    const val EXTRA_CURRENCY = "com.squareup.sdk.mobilepayments.CURRENCY"
    const val EXTRA_PAYMENT_ID = "com.squareup.sdk.mobilepayments.PAYMENT_ID"
    const val EXTRA_REFUND_TYPE = "com.squareup.sdk.mobilepayments.REFUND_TYPE"
    /**
     * Required only for CARD_PRESENT refunds, as a Card.Brand constant name.
     */
    const val EXTRA_BRAND = "com.squareup.sdk.mobilepayments.BRAND"
    const val EXTRA_LAST_FOUR = "com.squareup.sdk.mobilepayments.LAST_FOUR"
    const val EXTRA_EBT_ACCOUNT_TYPE = "com.squareup.sdk.mobilepayments.EBT_ACCOUNT_TYPE"
    const val EXTRA_REASON = "com.squareup.sdk.mobilepayments.REASON"
    const val EXTRA_LOCATION_ID = "com.squareup.sdk.mobilepayments.LOCATION_ID"
    /**
     * Written as 0 when there is no app fee. parameters() sets a fee only when
     * EXTRA_APP_FEE_CURRENCY is present.
     */
    const val EXTRA_APP_FEE_AMOUNT = "com.squareup.sdk.mobilepayments.APP_FEE_AMOUNT"
    const val EXTRA_APP_FEE_CURRENCY = "com.squareup.sdk.mobilepayments.APP_FEE_CURRENCY"
    const val EXTRA_ORDER_ID = "com.squareup.sdk.mobilepayments.ORDER_ID"
    const val EXTRA_CUSTOMER_ID = "com.squareup.sdk.mobilepayments.CUSTOMER_ID"
    const val EXTRA_TEAM_MEMBER_ID = "com.squareup.sdk.mobilepayments.TEAM_MEMBER_ID"
    const val EXTRA_PAYMENT_VERSION_TOKEN = "com.squareup.sdk.mobilepayments.PAYMENT_VERSION_TOKEN"
    /**
     * An ArrayList of strings, set on success.
     */
    const val EXTRA_REFUND_IDS = "com.squareup.sdk.mobilepayments.REFUND_IDS"
    const val EXTRA_CANCELED_REASON = "com.squareup.sdk.mobilepayments.CANCELED_REASON"
    /**
     * An ArrayList of strings, set on cancel.
     */
    const val EXTRA_ERROR_CODES = "com.squareup.sdk.mobilepayments.ERROR_CODES"

    /** The reason a refund ends at once when no one is logged in. */
    const val NOT_LOGGED_IN = "NOT_LOGGED_IN"

    /** The reason a refund ends at once when its Intent lacks a parameter it needs. */
    const val INVALID_PARAMETERS = "INVALID_PARAMETERS"

    /** The Intent a host app starts a refund of [parameters] with. */
    fun intent(context: Context, parameters: RefundParameters): Intent = Intent(context, RefundActivity::class.java)
      .putExtra(EXTRA_IDEMPOTENCY_KEY, parameters.idempotencyKey)
      .putExtra(EXTRA_AMOUNT, parameters.amountMoney.amount)
      .putExtra(EXTRA_CURRENCY, parameters.amountMoney.currencyCode.name)
      .putExtra(EXTRA_PAYMENT_ID, parameters.paymentId)
      .putExtra(EXTRA_REFUND_TYPE, parameters.refundType.name)
      .putExtra(EXTRA_BRAND, parameters.brand?.name)
      .putExtra(EXTRA_LAST_FOUR, parameters.lastFourDigits)
      .putExtra(EXTRA_EBT_ACCOUNT_TYPE, parameters.ebtAccountType?.name)
      .putExtra(EXTRA_REASON, parameters.reason)
      .putExtra(EXTRA_LOCATION_ID, parameters.locationId)
      .putExtra(EXTRA_APP_FEE_AMOUNT, parameters.appFeeMoney?.amount ?: 0L)
      .putExtra(EXTRA_APP_FEE_CURRENCY, parameters.appFeeMoney?.currencyCode?.name)
      .putExtra(EXTRA_ORDER_ID, parameters.orderId)
      .putExtra(EXTRA_CUSTOMER_ID, parameters.customerId)
      .putExtra(EXTRA_TEAM_MEMBER_ID, parameters.teamMemberId)
      .putExtra(EXTRA_PAYMENT_VERSION_TOKEN, parameters.paymentVersionToken)

    /** The refund an Intent made by [intent] asks for. */
    fun parameters(intent: Intent): RefundParameters {
      // checkNotNull throws IllegalStateException with this message. onCreate catches it either
      // way.
      val key = checkNotNull(intent.getStringExtra(EXTRA_IDEMPOTENCY_KEY)) { "No idempotency key" }
      // The currency is required; a missing one fails the assertion, and an unknown name fails
      // valueOf. A missing amount reads as 0.
      val money = Money(intent.getLongExtra(EXTRA_AMOUNT, 0), CurrencyCode.valueOf(intent.getStringExtra(EXTRA_CURRENCY)!!))
      val paymentId = checkNotNull(intent.getStringExtra(EXTRA_PAYMENT_ID)) { "No payment id" }
      // The type selects the builder, so brand, last four digits and EBT account type are read
      // only for CARD_PRESENT refunds.
      val builder = when (RefundType.valueOf(intent.getStringExtra(EXTRA_REFUND_TYPE)!!)) {
        RefundType.CARD_NOT_PRESENT -> RefundParameters.builderForCardNotPresentRefund(key, money, paymentId)
        RefundType.CARD_PRESENT -> RefundParameters.builderForCardPresentRefund(
          key,
          money,
          Card.Brand.valueOf(intent.getStringExtra(EXTRA_BRAND)!!),
          intent.getStringExtra(EXTRA_LAST_FOUR),
          paymentId,
          intent.getStringExtra(EXTRA_EBT_ACCOUNT_TYPE)?.let(EbtAccountType::valueOf),
        )
      }
      // Reason and version token go to the builder only when present, so an absent extra leaves
      // the builder's own value in place.
      intent.getStringExtra(EXTRA_REASON)?.let(builder::reason)
      intent.getStringExtra(EXTRA_PAYMENT_VERSION_TOKEN)?.let(builder::paymentVersionToken)
      // The fee depends on its currency. With no fee, intent() writes amount 0 and a null
      // currency, so reading the Intent back sets no fee, and the round trip keeps it null.
      intent.getStringExtra(EXTRA_APP_FEE_CURRENCY)?.let {
        builder.appFeeMoney(Money(intent.getLongExtra(EXTRA_APP_FEE_AMOUNT, 0), CurrencyCode.valueOf(it)))
      }
      // These four are passed even when null, unlike the optional extras above.
      return builder.locationId(intent.getStringExtra(EXTRA_LOCATION_ID))
        .orderId(intent.getStringExtra(EXTRA_ORDER_ID))
        .customerId(intent.getStringExtra(EXTRA_CUSTOMER_ID))
        .teamMemberId(intent.getStringExtra(EXTRA_TEAM_MEMBER_ID))
        .build()
    }
  }
}
