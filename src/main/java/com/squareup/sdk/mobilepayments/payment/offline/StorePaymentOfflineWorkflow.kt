/*
 * Stores a payment the engine took offline and ends with it as a pending offline payment. In
 * Storing, render runs a worker that encodes the payload's requests and inserts one row through
 * RealOfflinePaymentsDatabase. Success becomes the output. Any thrown error moves the state to
 * Failed, whose screen from OfflineUiHelper only lets the buyer dismiss the payment.
 */
package com.squareup.sdk.mobilepayments.payment.offline

import com.squareup.protos.connect.v2.CompletePaymentRequest
import com.squareup.protos.connect.v2.CreatePaymentRequest
import com.squareup.protos.connect.v2.SetEmvDataRequest
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ClientFatalErrorReason.OfflineReason
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.Canceled
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.PaymentPayload
import com.squareup.sdk.mobilepayments.payment.ui.localized
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.GenericStatusScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.Glyph
import com.squareup.ui.model.resources.ResourceString
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.Worker
import com.squareup.workflow1.action
import com.squareup.workflow1.runningWorker
import java.util.UUID

/**
 * Stores a payment taken offline on the device, to be sent to the server later, and ends with it
 * as an offline payment. A payment the device cannot store ends in a failure to dismiss.
 */
internal class StorePaymentOfflineWorkflow(
  private val database: RealOfflinePaymentsDatabase,
  private val offlineUiHelper: OfflineUiHelper,
) : StatefulWorkflow<StorePaymentOfflineProps, StorePaymentOfflineWorkflow.State, PaymentEngineOutput, MobilePaymentsSdkScreen>() {
  /**
   * Storing lasts until the worker answers. Failed is left only through its cancel handler.
   */
  sealed class State {
    data object Storing : State()

    data object Failed : State()
  }

  override fun initialState(props: StorePaymentOfflineProps, snapshot: Snapshot?): State = State.Storing

  override fun render(renderProps: StorePaymentOfflineProps, renderState: State, context: RenderContext): MobilePaymentsSdkScreen {
    val props = renderProps.createPaymentEngineProps
    return when (renderState) {
      State.Storing -> {
        // runCatching turns any throw from store into a Result, including the error for a payment
        // to complete and any database failure, so nothing escapes the worker. The "store" key
        // ties rerenders in Storing to the same worker.
        context.runningWorker(Worker.from { runCatching { store(renderProps) } }, "store") { stored ->
          action("stored") {
            // On failure only the state changes and the error itself is dropped, so the Failed
            // screen always names OfflineStorageFull.
            stored.onSuccess { setOutput(PaymentEngineOutput.Result.Success(it)) }.onFailure { state = State.Failed }
          }
        }
        GenericStatusScreen(
          title = ResourceString(R.string.mpsdk_saving_offline_payment).localized(props.buyerLocale),
          subtitle = ResourceString(R.string.mpsdk_saving_offline_payment_subtitle).localized(props.buyerLocale),
          glyph = Glyph.LOADING,
          formattedAmount = props.apiParameters.amountMoney.toString(),
        )
      }
      State.Failed -> offlineUiHelper.createFailureScreen(
        props,
        OfflineReason.OfflineStorageFull,
        context.eventHandler {
          // Dismissing ends the workflow with Canceled after a fatal error, with processOffline
          // set to true.
          setOutput(Canceled(Canceled.CanceledReason.UserCanceledAfterFatalError(OfflineReason.OfflineStorageFull), processOffline = true))
        },
      )
    }
  }

  /**
   * With no snapshot, a restored workflow starts in Storing again through initialState.
   */
  override fun snapshotState(state: State): Snapshot? = null

  private fun store(props: StorePaymentOfflineProps): Payment.OfflinePayment {
    val apiParameters = props.createPaymentEngineProps.apiParameters
    // A completed dip adds an encoded complete request, and a delay-capture dip adds its encoded
    // EMV data request. Contactless and plain create payloads have no follow-up. A payload to
    // complete has no create request to store, so it throws.
    val (request, followUp, card) = when (val payload = props.offlineCreatePaymentPayload) {
      is PaymentPayload.EmvPayload.DipPayload.Completed ->
        Triple(payload.request, CompletePaymentRequest.ADAPTER.encode(payload.completePaymentRequest), payload.card)
      is PaymentPayload.EmvPayload.DipPayload.DelayCapture ->
        Triple(payload.request, SetEmvDataRequest.ADAPTER.encode(payload.setEmvDataRequest), payload.card)
      is PaymentPayload.EmvPayload.ContactlessPayload -> Triple(payload.request, null, payload.card)
      is PaymentPayload.CreatePaymentPayload -> Triple(payload.request, null, payload.card)
      is PaymentPayload.CompletePaymentPayload -> error("A payment to complete is not stored offline")
    }
    // The random UUID is both the row's primary key and the returned payment's local id.
    val localId = UUID.randomUUID().toString()
    database.insert(
      RealOfflinePaymentsDatabase.StoredPayment(
        localId = localId,
        amount = apiParameters.amountMoney.amount,
        currency = apiParameters.amountMoney.currencyCode.name,
        locationId = apiParameters.locationId,
        cardBrand = card?.brand?.name,
        cardLast4 = card?.lastFourDigits,
        createRequest = CreatePaymentRequest.ADAPTER.encode(request),
        followUpRequest = followUp,
      ),
    )
    // The payment is PENDING because the server has not seen it yet. A missing location id becomes
    // the empty string here, but the row stores null.
    return Payment.OfflinePayment(
      localId = localId,
      amountMoney = apiParameters.amountMoney,
      status = Payment.Status.PENDING,
      locationId = apiParameters.locationId.orEmpty(),
      sourceType = Payment.SourceType.CARD,
      card = card,
    )
  }
}
