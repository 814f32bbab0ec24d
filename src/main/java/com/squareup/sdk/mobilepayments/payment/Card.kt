package com.squareup.sdk.mobilepayments.payment

/**
 * The card a payment was taken with, as far as it may be shown: its [brand], the last four digits
 * of its number and the cardholder's name when the card carries one.
 */
data class Card(
  val brand: Brand,
  val lastFourDigits: String,
  val cardholderName: String? = null,
) {
  /** The brands a card may have. */
  enum class Brand {
    SUICA,
    QUICPAY,
    ID,
    CHINA_UNIONPAY,
    ALIPAY,
    MASTERCARD,
    AMERICAN_EXPRESS,
    CASH_APP,
    VISA,
    DISCOVER,
    DISCOVER_DINERS,
    EBT,
    EFTPOS,
    FELICA,
    INTERAC,
    JCB,
    OTHER_BRAND,
    SQUARE_CAPITAL_CARD,
    SQUARE_GIFT_CARD,
  }
}
