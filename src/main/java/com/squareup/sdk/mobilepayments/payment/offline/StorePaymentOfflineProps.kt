package com.squareup.sdk.mobilepayments.payment.offline

import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties.CreatePaymentProperties
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.PaymentPayload

/** A payment the engine took offline ([offlineCreatePaymentPayload]) for [createPaymentEngineProps]. */
internal data class StorePaymentOfflineProps(
  val offlineCreatePaymentPayload: PaymentPayload,
  val createPaymentEngineProps: CreatePaymentProperties,
)
