/*
 * Translates each output of the e-money workflow into a payment engine action. Balance-check
 * results map to the check-balance actions. Completed payments, with or without full details,
 * become a successful e-money finish that carries both an SDK payment and a Connect payment.
 * Cancels and errors become cancel or fatal-error actions, or go to engine handlers. The engine's
 * action factory and handlers perform the state changes, while this mapping only picks one and
 * builds its arguments.
 */
package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.protos.connect.v2.common.Currency
import com.squareup.protos.connect.v2.Payment as ConnectV2Payment
import com.squareup.protos.connect.v2.common.Money as ConnectV2Money
import com.squareup.sdk.mobilepayments.core.ErrorDetails
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.payment.Payment.OnlinePayment
import com.squareup.sdk.mobilepayments.payment.Payment.SourceType.CARD
import com.squareup.sdk.mobilepayments.payment.Payment.Status.COMPLETED
import com.squareup.sdk.mobilepayments.payment.emoney.EmoneyWorkflowOutput
import com.squareup.sdk.mobilepayments.payment.emoney.EmoneyWorkflowOutput.CheckBalanceCancel
import com.squareup.sdk.mobilepayments.payment.emoney.EmoneyWorkflowOutput.CheckBalanceComplete
import com.squareup.sdk.mobilepayments.payment.emoney.EmoneyWorkflowOutput.PaymentInteractionError.ErrorStartingTmnInteraction
import com.squareup.sdk.mobilepayments.payment.emoney.EmoneyWorkflowOutput.PaymentInteractionError.ReaderBecameUnavailableForTmn
import com.squareup.sdk.mobilepayments.payment.emoney.EmoneyWorkflowOutput.PaymentProcessingComplete
import com.squareup.sdk.mobilepayments.payment.emoney.EmoneyWorkflowOutput.PaymentProcessingCompleteWithoutDetails
import com.squareup.sdk.mobilepayments.payment.emoney.EmoneyWorkflowOutput.PaymentProcessingFailure
import com.squareup.sdk.mobilepayments.payment.emoney.EmoneyWorkflowOutput.PaymentProcessingReaderCancel
import com.squareup.sdk.mobilepayments.payment.emoney.EmoneyWorkflowOutput.PaymentProcessingUserCanceledFatalError
import com.squareup.sdk.mobilepayments.payment.emoney.EmoneyWorkflowOutput.PaymentProcessingUserCanceledRetryableError
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ReaderFatalErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.Canceled.CanceledReason.EmoneyUserCanceledAfterFatalError
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.Canceled.CanceledReason.EmoneyUserCanceledAfterRetryableError
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.Canceled.CanceledReason.UserCanceled
import com.squareup.workflow1.WorkflowAction

/**
 * Holds the engine whose action factory and error handlers build every result. It also holds the
 * create-payment props, which fill in amount and location when a completion arrives without
 * payment details.
 */
private class RealPaymentEngineRenderEmoneyWorkflow(
  private val engine: RealPaymentEngine,
  private val props: PaymentEngineProperties.CreatePaymentProperties
) : (EmoneyWorkflowOutput) -> WorkflowAction<PaymentEngineProperties, PaymentEngineState,
    PaymentEngineOutput> {
  /**
   * Every output branch produces an action. Without details, both payment records take the id from
   * the output and the amount from props. The SDK payment gets an empty location id when props has
   * none, while the Connect payment receives the location id as is. The Connect amount keeps the
   * payment's currency.
   */
  override fun invoke(
    output: EmoneyWorkflowOutput
  ): WorkflowAction<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput> = when (output) {
    is CheckBalanceComplete -> engine.actionFactory.completeCheckBalance()
    is CheckBalanceCancel -> engine.actionFactory.cancelCheckBalance()
    is PaymentProcessingComplete -> with(output) {
      // Inside with(output), payment, remainingBalance and connectPayment are the output's own
      // members. The payment's own remaining balance takes priority, and the output's
      // remainingBalance is used only when the payment has none. For example, a payment with a
      // null balance takes the output's balance, while a payment that already has one keeps it
      // even if the output's differs. The Connect payment is passed through unchanged.
      engine.actionFactory.finishSuccessfulEmoneyPayment(
          payment = payment.buildUpon()
              .remainingBalance(
                  payment.remainingBalance ?: remainingBalance)
              .build(),
          connectPayment = connectPayment)
    }
    is PaymentProcessingCompleteWithoutDetails -> engine.actionFactory.finishSuccessfulEmoneyPayment(
        payment = OnlinePayment.Builder(
            id = output.paymentId,
            amountMoney = props.apiParameters.amountMoney,
            status = COMPLETED,
            locationId = props.apiParameters.locationId ?: "",
            sourceType = CARD
        ).remainingBalance(output.remainingBalance).build(),
        connectPayment = ConnectV2Payment.Builder()
            .id(output.paymentId)
            .amount_money(
                ConnectV2Money(props.apiParameters.amountMoney.amount, Currency.valueOf(props.apiParameters.amountMoney.currencyCode.name)))
            .status("COMPLETED")
            .location_id(props.apiParameters.locationId)
            .source_type("CARD")
            .build()
    )
    is PaymentProcessingReaderCancel -> engine.actionFactory.cancelPayment(UserCanceled)
    is PaymentProcessingUserCanceledRetryableError -> engine.actionFactory.cancelPayment(
        EmoneyUserCanceledAfterRetryableError(output.reason))
    is PaymentProcessingUserCanceledFatalError -> engine.actionFactory.cancelPayment(
        EmoneyUserCanceledAfterFatalError(output.reason))
    is ErrorStartingTmnInteraction -> engine.handleErrorStartingInteractionReason(output.reason)
    is ReaderBecameUnavailableForTmn -> engine.actionFactory.showFatalError(
        ReaderFatalErrorReason.CardReaderRemoved,
        output.reason.javaClass.simpleName.let {
          // The only detail carried from the reason is its class's simple name. That name is the
          // detail, and its locale-independent uppercase form is the code, under category
          // CARDREADER. For example, a reason class named ReaderGone gives code READERGONE and
          // detail ReaderGone. The fatal reason is CardReaderRemoved whatever the reason class is.
          listOf(
              ErrorDetails(
                  category = "CARDREADER",
                  code = it.uppercase(),
                  detail = it
              )
          )
        }
    )
    is PaymentProcessingFailure -> engine.handleCreatePaymentProposalFailure(output.failure)
  }
}
