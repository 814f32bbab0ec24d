package com.squareup.cdx.tmn

import com.squareup.cardreader.TmnBrandId

/** The props of [CardreaderTmnPaymentWorkflow]: the payment, and the step asked of it now. */
data class CardreaderTmnPaymentInput(
  val cardreaderTmnPaymentType: CardreaderTmnPaymentType,
  val brandId: TmnBrandId,
  val amount: Long,
  val clientId: String,
  val action: CardreaderTmnPaymentAction,
  val miryoData: MiryoData?,
)
