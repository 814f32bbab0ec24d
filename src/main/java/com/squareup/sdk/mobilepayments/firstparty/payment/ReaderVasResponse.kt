package com.squareup.sdk.mobilepayments.firstparty.payment

/** The merchant pass a buyer's phone gave the reader during a payment. */
data class ReaderVasResponse(
  val passData: String,
)
