package com.squareup.sdk.mobilepayments.payment

/** A way to pay other than a card. */
class AdditionalPaymentMethod {
  /** The QR-code wallets a buyer may pay with. */
  enum class Type {
    WECHAT,
    ALIPAY,
  }
}
