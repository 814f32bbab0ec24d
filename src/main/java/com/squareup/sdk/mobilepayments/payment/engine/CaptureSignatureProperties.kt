package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.sdk.mobilepayments.firstparty.payment.NewCardholderInfoData
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.services.payment.CompletePaymentParameters
import java.util.Locale

/** Captures the payment of [capturePaymentPropsToSign], which the buyer signs. */
internal data class CaptureSignatureProperties(
  val capturePaymentPropsToSign: CompletePaymentParameters,
  val newCardholderInfoData: NewCardholderInfoData?,
  override val buyerLocale: Locale,
  override val processOffline: Boolean,
) : PaymentEngineProperties()
