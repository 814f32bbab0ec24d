package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.cardreader.CardreaderType
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties.CreatePaymentProperties
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowState.InPayment.AuthorizingWithServer.EmvPayload
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters
import com.squareup.sdk.mobilepayments.services.payment.PaymentSource
import com.squareup.sdk.mobilepayments.services.payment.RealBase64Encoder
import com.squareup.sdk.mobilepayments.services.payment.toReaderType

/**
 * The parameters of the payment a card read by a reader of [cardreaderType] makes: the card's
 * data is its source, dipped, tapped or tapped on the built-in reader. Partial authorization is
 * asked only where [acceptPartialAuthorization] allows it.
 */
internal fun CreatePaymentProperties.toCreatePaymentParameters(
  payload: EmvPayload,
  cardreaderType: CardreaderType,
  acceptPartialAuthorization: Boolean,
): CreatePaymentParameters {
  val encoder = RealBase64Encoder()
  val readerType = cardreaderType.toReaderType()
  val source = when {
    payload.contactless && cardreaderType == CardreaderType.ECR -> PaymentSource.ContactlessEcrCardSource(encoder, readerType)
    payload.contactless -> PaymentSource.ContactlessCardSource(encoder, readerType)
    else -> PaymentSource.ContactCardSource(encoder, readerType)
  }
  return with(apiParameters) {
    CreatePaymentParameters(
      amountMoney = amountMoney,
      idempotencyKey = idempotencyKey,
      sourceId = source.toBase64String(payload.cardBytes, payload.encryptedPanData, payload.encryptedPinData),
      autocomplete = autocomplete,
      locationId = locationId,
      referenceId = referenceId,
      note = note,
      acceptPartialAuthorization = acceptPartialAuthorization,
    )
  }
}
