package com.squareup.cdx.payment

import okio.ByteString

/** How an Apple VAS read ended. */
sealed interface AppleVasInteractionResult {
  /** The phone held the merchant's pass. */
  data class PassRead(val passData: ByteString) : AppleVasInteractionResult

  /** The phone held no pass of the merchant's. */
  data object NoPass : AppleVasInteractionResult

  data object Canceled : AppleVasInteractionResult
}
