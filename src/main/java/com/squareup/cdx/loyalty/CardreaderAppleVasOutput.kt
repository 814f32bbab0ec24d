package com.squareup.cdx.loyalty

import com.squareup.cdx.payment.AppleVasInteractionResult

/** What a reader's Apple VAS workflow reports. */
sealed class CardreaderAppleVasOutput {
  /** The read ended with [result], which the interaction has. */
  data class Finished(val result: AppleVasInteractionResult) : CardreaderAppleVasOutput()
}
