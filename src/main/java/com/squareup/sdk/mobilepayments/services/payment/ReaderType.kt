package com.squareup.sdk.mobilepayments.services.payment

import com.squareup.cardreader.CardreaderType

/** The kind of reader that read a card, as a payment source names it to the server. */
enum class ReaderType {
  MAGSTRIPE,
  CHIP_AND_CONTACTLESS,
  EMBEDDED,
}

/** The kind of reader a model is: a terminal's or the device's own reader is embedded. */
fun CardreaderType.toReaderType(): ReaderType = when (this) {
  CardreaderType.R4 -> ReaderType.MAGSTRIPE
  CardreaderType.R6, CardreaderType.R12 -> ReaderType.CHIP_AND_CONTACTLESS
  CardreaderType.T2, CardreaderType.X2, CardreaderType.ECR -> ReaderType.EMBEDDED
}
