package com.squareup.pinpad.dialog

import com.squareup.util.Secret

/**
 * What the buyer did on a [PinPadWorkflow]'s pad. Digits leave the pad at once, still secret;
 * the pad keeps only their count.
 */
sealed class PinPadOutput {
  data class DigitEntered(val digit: Secret<Int>) : PinPadOutput()

  data object Cleared : PinPadOutput()

  data object Submitted : PinPadOutput()

  data object Skipped : PinPadOutput()
}
