package com.squareup.sdk.mobilepayments.firstparty.payment

/** The details of the card holder that a first-party host keeps with a new card. */
data class NewCardholderInfoData(
  val cardholderName: String?,
)
