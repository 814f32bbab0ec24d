package com.squareup.sdk.mobilepayments.services.payment

/** Encodes bytes as Base64 text, the form card data takes in requests to the server. */
interface Base64Encoder {
  fun encode(bytes: ByteArray): String
}
