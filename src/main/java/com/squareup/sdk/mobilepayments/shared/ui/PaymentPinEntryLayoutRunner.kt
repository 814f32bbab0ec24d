/*
 * Draws a PinEntryScreen with Compose from its PinPadDialogScreen: a title, a final-attempt
 * warning, one dot per typed digit, a digit keypad, and clear, skip, OK and cancel buttons. Every
 * button calls straight back into the pin pad or the Cancel, so the screen keeps no state of its
 * own.
 */
package com.squareup.sdk.mobilepayments.shared.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.squareup.market.workflow.marketScreenComposableFactory
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.sdk.mobilepayments.marketui.composable.payments.PaymentButton
import com.squareup.sdk.mobilepayments.marketui.composable.payments.PaymentColumn
import com.squareup.sdk.mobilepayments.marketui.composable.payments.PaymentText
import com.squareup.sdk.mobilepayments.marketui.composable.payments.text
import com.squareup.util.redacted
import com.squareup.workflow1.ui.compose.ScreenComposableFactory

/**
 * Shows the PIN pad: a dot for each digit typed, the digit keys, clear, skip where the card allows
 * it, OK, and the button that cancels the flow.
 */
object PaymentPinEntryLayoutRunner : ScreenComposableFactory<MobilePaymentsSdkScreen.PinEntryScreen> by
  marketScreenComposableFactory(MobilePaymentsSdkScreen.PinEntryScreen::class, { screen, _ ->
    val pinPad = screen.pinPad
    /**
     * Read once and used to resolve every string resource below.
     */
    val context = LocalContext.current
    PaymentColumn {
      PaymentText(context.getString(R.string.mpsdk_enter_pin), 22, FontWeight.Medium)
      // The warning shows only while finalPinAttempt is true.
      if (pinPad.finalPinAttempt) PaymentText(context.getString(R.string.mpsdk_final_pin_attempt), 14)
      // The screen knows only how many digits were typed, never which: 3 digits show "●●●", and 0
      // shows a single space so the line still renders.
      PaymentText("●".repeat(pinPad.digitCount).ifEmpty { " " }, 28)
      // Three rows of three keys, then a last row holding only 0, which takes the full width
      // alone.
      for (row in listOf(1..3, 4..6, 7..9, 0..0)) {
        // With spacedBy(8.dp) and weight(1f) on each key, the keys of a row share its width
        // equally.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
          // Each key wraps its digit with redacted() before handing it to onDigit.
          for (digit in row) PaymentButton(digit.toString(), { pinPad.onDigit(digit.redacted()) }, Modifier.weight(1f))
        }
      }
      // Clears the digits typed so far.
      PaymentButton(context.getString(R.string.mpsdk_clear_pin), pinPad.onClear)
      // Skip is offered only when canSkip is true.
      if (pinPad.canSkip) PaymentButton(context.getString(R.string.mpsdk_skip_pin), pinPad.onSkip)
      // The OK label comes from the platform's own resources, not this SDK's.
      PaymentButton(context.getString(android.R.string.ok), pinPad.onSubmit)
      // The label is resolved from the Cancel's TextModel.
      PaymentButton(screen.cancel.text.text(), screen.cancel.onCancel)
    }
  })
