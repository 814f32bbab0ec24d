package com.squareup.sdk.mobilepayments.cardreader

import com.squareup.cardreader.CardBrand
import com.squareup.cardreader.CardDescription
import com.squareup.cardreader.brand
import com.squareup.sdk.mobilepayments.payment.Card

/** The card a reader described. */
fun CardDescription.toV2Card(): Card = Card(brand.toPaymentsV2Brand(), last4, name)

/** What may be shown of the card a reader described, if any. */
fun CardDescription?.toCardInfo(): CardInfo? = this?.let { CardInfo(it.brand.toPaymentsV2Brand(), it.last4, it.name) }

/** A reader's card brand as a payment's. */
fun CardBrand.toPaymentsV2Brand(): Card.Brand = when (this) {
  CardBrand.VISA -> Card.Brand.VISA
  CardBrand.MASTERCARD -> Card.Brand.MASTERCARD
  CardBrand.AMERICAN_EXPRESS -> Card.Brand.AMERICAN_EXPRESS
  CardBrand.DISCOVER -> Card.Brand.DISCOVER
  CardBrand.JCB -> Card.Brand.JCB
  CardBrand.UNKNOWN -> Card.Brand.OTHER_BRAND
}
