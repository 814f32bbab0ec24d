package com.squareup.pinpad.dialog

/**
 * What a [PinPadWorkflow] asks for: a PIN of up to [maxDigits] digits (twelve when null), which
 * may be skipped when [canSkip]; [finalPinAttempt] says the card allows no further try, and
 * [submitAtMaxDigits] submits the PIN by itself once it is that long.
 */
data class PinPadProps(
  val maxDigits: Int?,
  val canSkip: Boolean,
  val finalPinAttempt: Boolean,
  val submitAtMaxDigits: Boolean,
)
