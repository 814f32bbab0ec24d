package com.squareup.cardreader

/** The account of a card a buyer may choose to pay from. */
enum class PaymentAccountType {
  PAYMENT_ACCOUNT_TYPE_DEFAULT,
  PAYMENT_ACCOUNT_TYPE_SAVINGS,
  PAYMENT_ACCOUNT_TYPE_DEBIT,
  PAYMENT_ACCOUNT_TYPE_CREDIT,
}
