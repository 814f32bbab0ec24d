package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.cdx.payment.CardreaderPayments
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties.CreatePaymentProperties
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.AuthorizingWithServer.AuthorizingWithServerPayload
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.AuthorizingWithServer.AuthorizingWithServerPayload.CardPayload
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters
import com.squareup.sdk.mobilepayments.services.payment.PaymentSource
import com.squareup.sdk.mobilepayments.services.payment.RealBase64Encoder
import com.squareup.sdk.mobilepayments.services.payment.toReaderType

/** Builds the parameters of a payment to create from the props and a card payload. */
internal object CreatePaymentParameterFactory {
  /**
   * A swiped card is the source as read by its reader; a typed-in card by no reader. The readers
   * are not asked: the payload names the one that read the card.
   */
  @Suppress("UNUSED_PARAMETER")
  fun toCreatePaymentParameters(
    props: CreatePaymentProperties,
    payload: AuthorizingWithServerPayload,
    cardreaderPayments: CardreaderPayments,
  ): CreatePaymentParameters {
    val sourceId = when (payload) {
      is CardPayload.SwipePayload -> PaymentSource.SwipedCardSource(base64Encoder, payload.readerType.toReaderType())
        .toBase64String(payload.swipe.cardData.toByteArray(), null, null)
      is CardPayload.ManualEntryPayload -> PaymentSource.ManualCardSource(base64Encoder)
        .toBase64String(payload.cardData.toByteArray(), null, null)
    }
    return with(props.apiParameters) {
      CreatePaymentParameters(
        amountMoney = amountMoney,
        idempotencyKey = idempotencyKey,
        sourceId = sourceId,
        autocomplete = autocomplete,
        locationId = locationId,
        referenceId = referenceId,
        note = note,
        acceptPartialAuthorization = acceptPartialAuthorization,
      )
    }
  }

  private val base64Encoder = RealBase64Encoder()
}
