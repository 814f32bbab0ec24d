package com.squareup.x2.bran.api

import com.squareup.comms.x2.AbstractBranDisplay

/** The buyer display's Cash App Local sign-up QR code screen. */
object CashAppLocalSignupQrCodeDisplay : AbstractBranDisplay<CashAppLocalSignupQrCodeDisplayRequest, CashAppLocalSignupQrCodeDisplayResponse>(
  CashAppLocalSignupQrCodeDisplayRequest.ADAPTER,
  CashAppLocalSignupQrCodeDisplayResponse.ADAPTER,
)
