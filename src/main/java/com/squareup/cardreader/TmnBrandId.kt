package com.squareup.cardreader

/** The Japanese e-money (FeliCa) brands a TMN payment may use. */
enum class TmnBrandId {
  TMN_BRAND_ID_UNKNOWN,
  TMN_BRAND_ID_SUICA,
  TMN_BRAND_ID_ID,
  TMN_BRAND_ID_QUICPAY,
}
