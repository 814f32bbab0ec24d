package com.squareup.sdk.mobilepayments.services.payment

import com.squareup.cardreader.CardreaderType

/** The kind of reader that read a card, as a payment source names it to the server. */
enum class ReaderType {
  MAGSTRIPE,
  CHIP_AND_CONTACTLESS,
  EMBEDDED,
}

/** The kind of reader a model is. */
fun CardreaderType.toReaderType(): ReaderType = when (this) {
  CardreaderType.R4 -> ReaderType.MAGSTRIPE
  CardreaderType.ECR -> ReaderType.EMBEDDED
  else -> ReaderType.CHIP_AND_CONTACTLESS
}
