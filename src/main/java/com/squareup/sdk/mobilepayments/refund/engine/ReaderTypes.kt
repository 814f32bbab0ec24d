package com.squareup.sdk.mobilepayments.refund.engine

import com.squareup.cardreader.CardreaderType
import com.squareup.sdk.mobilepayments.services.payment.ReaderType

/** The kind of reader this model is, as a refund's destination names it to the server. */
internal fun CardreaderType.toReaderType(): ReaderType = when (this) {
  CardreaderType.R4 -> ReaderType.MAGSTRIPE
  CardreaderType.R6, CardreaderType.R12 -> ReaderType.CHIP_AND_CONTACTLESS
  CardreaderType.T2, CardreaderType.X2, CardreaderType.ECR -> ReaderType.EMBEDDED
}
