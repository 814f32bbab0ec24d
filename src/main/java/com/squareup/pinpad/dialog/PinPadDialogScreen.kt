package com.squareup.pinpad.dialog

import com.squareup.util.Secret
import com.squareup.workflow1.ui.Screen

/**
 * A PIN pad shown as a dialog. It shows how many digits are typed, never which, whether the PIN
 * may be skipped and whether this is the last try; each key calls its handler.
 */
data class PinPadDialogScreen(
  val digitCount: Int,
  val canSkip: Boolean,
  val finalPinAttempt: Boolean,
  val onDigit: (Secret<Int>) -> Unit,
  val onClear: () -> Unit,
  val onSubmit: () -> Unit,
  val onSkip: () -> Unit,
) : Screen
