package com.squareup.cdx.tmn

import com.squareup.cdx.payment.TmnPaymentInteractionRequest.RequestType

/** What a TMN transaction does on the card. */
enum class CardreaderTmnPaymentType {
  Payment,
  Refund,
  CheckBalance,

  /** A payment that settles a write the card may not have taken. */
  Miryo,
}

fun RequestType.toCardreaderPaymentType(): CardreaderTmnPaymentType = when (this) {
  RequestType.PAYMENT -> CardreaderTmnPaymentType.Payment
  RequestType.REFUND -> CardreaderTmnPaymentType.Refund
  RequestType.CHECK_BALANCE -> CardreaderTmnPaymentType.CheckBalance
}
