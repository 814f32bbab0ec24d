package com.squareup.sdk.mobilepayments.payment.engine.qr

import com.squareup.qrpushpayments.buyerlink.QrCodeHelper
import com.squareup.qrpushpayments.service.PushPaymentServiceHelper
import com.squareup.qrpushpayments.state.PushPaymentBuyerLinkHelper
import com.squareup.sdk.mobilepayments.analytics.MobilePaymentsSdkAnalytics
import com.squareup.sdk.mobilepayments.services.payment.PaymentServiceClient
import com.squareup.util.bitmap.BitmapConverter

/**
 * Takes a payment from a buyer's wallet QR code. This app offers no QR payments: the engine never
 * enters the state that would show it, so nothing here runs.
 */
@Suppress("unused")
internal class QrScanWorkflow(
  private val paymentServiceClient: PaymentServiceClient,
  private val pushPaymentServiceHelper: PushPaymentServiceHelper,
  private val qrCodeHelper: QrCodeHelper,
  private val bitmapConverter: BitmapConverter,
  private val buyerLinkHelper: PushPaymentBuyerLinkHelper,
  private val analytics: MobilePaymentsSdkAnalytics,
)
