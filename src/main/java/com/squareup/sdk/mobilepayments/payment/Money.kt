package com.squareup.sdk.mobilepayments.payment

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * An [amount] in the smallest unit of [currencyCode] (cents for USD, yen for JPY).
 */
data class Money(
  val amount: Long,
  val currencyCode: CurrencyCode,
) {
  /** The amount formatted in its currency, e.g. `$7.50` or `¥500`. */
  override fun toString(): String {
    val currency = Currency.getInstance(currencyCode.name)
    val format = NumberFormat.getCurrencyInstance(Locale.US).apply { this.currency = currency }
    return format.format(amount.toBigDecimal().movePointLeft(currency.defaultFractionDigits))
  }
}
