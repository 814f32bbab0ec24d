/*
 * Declares how a payment engine gets its child workflows. A Factory receives fourteen services:
 * payment server and request building, QR push-payment helpers, reader payments and readers, key
 * encryption and Base64 encoding, analytics and feature flags. It returns a component whose
 * childWorkflows bundles the QR scan, manual entry and EMV workflows.
 */
package com.squareup.sdk.mobilepayments.payment.engine.di

import com.squareup.cardreader.lcr.EcrFeatureNativeInterface
import com.squareup.cardreaders.Cardreaders
import com.squareup.cdx.payment.CardreaderPayments
import com.squareup.payment.CardConverter
import com.squareup.posencryption.HieroglyphKeyEncryptor
import com.squareup.qrpushpayments.buyerlink.QrCodeHelper
import com.squareup.qrpushpayments.service.PushPaymentServiceHelper
import com.squareup.qrpushpayments.state.PushPaymentBuyerLinkHelper
import com.squareup.sdk.mobilepayments.analytics.MobilePaymentsSdkAnalytics
import com.squareup.sdk.mobilepayments.services.payment.Base64Encoder
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentRequestFactory
import com.squareup.sdk.mobilepayments.services.payment.PaymentServiceClient
import com.squareup.settings.server.Features
import com.squareup.util.bitmap.BitmapConverter

/** Builds one payment engine's child workflows: a new set on each read of [childWorkflows]. */
internal interface PaymentEngineComponent {
  /**
   * The QR scan, manual entry and EMV workflows of one engine, read together as one bundle.
   */
  val childWorkflows: PaymentEngineChildWorkflows

  /**
   * As a fun interface, any lambda that takes these fourteen arguments and returns a component can
   * serve as the factory.
   */
  fun interface Factory {
    /**
     * These services are the only inputs the interface declares for building the child workflows.
     */
    fun create(
      paymentServiceClient: PaymentServiceClient,
      pushPaymentServiceHelper: PushPaymentServiceHelper,
      qrCodeHelper: QrCodeHelper,
      bitmapConverter: BitmapConverter,
      cardreaderPayments: CardreaderPayments,
      createPaymentRequestFactory: CreatePaymentRequestFactory,
      pushPaymentBuyerLinkHelper: PushPaymentBuyerLinkHelper,
      mobilePaymentsSdkAnalytics: MobilePaymentsSdkAnalytics,
      cardConverter: CardConverter,
      ecrFeatureNativeInterface: EcrFeatureNativeInterface,
      hieroglyphKeyEncryptor: HieroglyphKeyEncryptor,
      base64Encoder: Base64Encoder,
      cardreaders: Cardreaders,
      features: Features,
    ): PaymentEngineComponent
  }
}
