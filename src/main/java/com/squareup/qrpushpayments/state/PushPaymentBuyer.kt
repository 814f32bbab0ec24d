package com.squareup.qrpushpayments.state

/** A buyer paying with a wallet app, known by the QR code the app showed ([rawQrCode]). */
data class PushPaymentBuyer(
  val rawQrCode: String,
)
