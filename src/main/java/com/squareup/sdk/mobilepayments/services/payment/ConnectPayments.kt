/*
 * Reads the server's Connect payment into the SDK's own `Payment` model, plus whether the issuer
 * asked for a signature.
 */
package com.squareup.sdk.mobilepayments.services.payment

import com.squareup.protos.connect.v2.Payment as ConnectPayment
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.CurrencyCode
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.payment.Payment

/** Whether the card's issuer asks the buyer to sign. */
fun ConnectPayment.issuerRequestsSignature(): Boolean = requires_buyer_signature == true

/** The server's payment as the host app sees it. */
fun ConnectPayment.toPayment(): Payment.OnlinePayment {
  // A payment missing its amount, id, currency or status throws `IllegalStateException` here
  // instead of producing a partial `Payment`.
  val money = checkNotNull(amount_money) { "Payment $id has no amount" }
  // Defaults: location becomes empty, and source type becomes `CARD` when absent. A card exists
  // only when last 4 digits are present, with brand `OTHER_BRAND` when no brand is given. Every
  // `valueOf` throws for a name its enum lacks.
  return Payment.OnlinePayment.Builder(
    id = checkNotNull(id) { "Payment has no id" },
    amountMoney = Money(checkNotNull(money.amount), CurrencyCode.valueOf(checkNotNull(money.currency).name)),
    status = Payment.Status.valueOf(checkNotNull(status)),
    locationId = location_id.orEmpty(),
    sourceType = Payment.SourceType.valueOf(source_type ?: Payment.SourceType.CARD.name),
  ).card(
    card_last_4?.let { last4 -> Card(card_brand?.let(Card.Brand::valueOf) ?: Card.Brand.OTHER_BRAND, last4) },
  ).build()
}
