package com.squareup.x2.bran.api

import com.squareup.comms.x2.AbstractBranDisplay

/** The buyer display's Cash App Local sign-up claim screen. */
object CashAppLocalSignupClaimDisplay : AbstractBranDisplay<CashAppLocalSignupClaimDisplayRequest, CashAppLocalSignupClaimDisplayResponse>(
  CashAppLocalSignupClaimDisplayRequest.ADAPTER,
  CashAppLocalSignupClaimDisplayResponse.ADAPTER,
)
