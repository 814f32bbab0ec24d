/*
 * Runs a PIN pad whose only state is how many digits were accepted: render builds one dialog
 * screen whose handlers change that count and emit each key as output, rejects digits past the
 * props' maximum, and can emit a submit by itself once the count reaches it.
 */
package com.squareup.pinpad.dialog

import com.squareup.container.PosLayering
import com.squareup.util.Secret
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.action
import com.squareup.workflow1.ui.Screen
import javax.inject.Inject

/**
 * A PIN pad shown in the [PosLayering.DIALOG] layer. Its state is the number of digits typed;
 * each key goes out as a [PinPadOutput].
 */
class PinPadWorkflow @Inject constructor() :
  StatefulWorkflow<PinPadProps, Int, PinPadOutput, Map<PosLayering, Screen>>() {

  override fun initialState(props: PinPadProps, snapshot: Snapshot?): Int = 0

  override fun render(
    renderProps: PinPadProps,
    renderState: Int,
    context: RenderContext,
  ): Map<PosLayering, Screen> {
    // With maxDigits 4, the fourth digit raises the count to 4 and a fifth is dropped without any
    // output; a maximum of 0 or less accepts no digit at all.
    val maxDigits = renderProps.maxDigits ?: MAX_PIN_DIGITS
    // Digits past the longest PIN are not taken.
    val onDigit: (Secret<Int>) -> Unit = { digit ->
      context.actionSink.send(
        action("digit") {
          if (state < maxDigits) {
            state += 1
            setOutput(PinPadOutput.DigitEntered(digit))
          }
        },
      )
    }
    // The side effect keeps its key across renders while the count stays at the maximum, so
    // Submitted goes out once; a clear drops the effect, and reaching the maximum again sends
    // another.
    if (renderProps.submitAtMaxDigits && renderState == maxDigits) {
      context.runningSideEffect("submit-at-max-digits") {
        context.actionSink.send(action("submitAtMaxDigits") { setOutput(PinPadOutput.Submitted) })
      }
    }
    val onClear = context.eventHandler { state = 0; setOutput(PinPadOutput.Cleared) }
    val onSubmit = context.eventHandler { if (state > 0) setOutput(PinPadOutput.Submitted) }
    val onSkip = context.eventHandler { if (props.canSkip) setOutput(PinPadOutput.Skipped) }
    return mapOf(
      PosLayering.DIALOG to PinPadDialogScreen(
        digitCount = renderState,
        canSkip = renderProps.canSkip,
        finalPinAttempt = renderProps.finalPinAttempt,
        onDigit = onDigit,
        onClear = onClear,
        onSubmit = onSubmit,
        onSkip = onSkip,
      ),
    )
  }

  override fun snapshotState(state: Int): Snapshot? = null

  private companion object {
    /** The longest PIN a card takes. */
    const val MAX_PIN_DIGITS = 12
  }
}
