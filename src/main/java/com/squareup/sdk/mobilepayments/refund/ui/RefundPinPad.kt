package com.squareup.sdk.mobilepayments.refund.ui

import com.squareup.pinpad.dialog.PinPadOutput
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineRendering.RefundPinEntryInProgress

/**
 * Hands what the buyer did on the PIN pad to the refund: each digit, a clear, and the PIN's
 * submission (a skipped PIN is submitted empty).
 */
internal fun RefundPinEntryInProgress.onPinPadOutput(output: PinPadOutput) = when (output) {
  is PinPadOutput.DigitEntered -> digitSelectedHandler(output.digit)
  PinPadOutput.Cleared -> clearHandler()
  PinPadOutput.Submitted, PinPadOutput.Skipped -> pinEnteredHandler()
}
