/*
 * Holds ready-made composable blocks that render MarketCalculator or MarketCalculatorKeypad with
 * fixed arguments and empty callbacks. Each field is built once through composableLambdaInstance
 * with its own fixed key and tracked set to false. It is then cast to a plain composable function
 * type so callers can invoke it like any other composable. The calculator blocks differ only in
 * value and in which of header, footer, label and errorMessage they pass, and the keypad blocks
 * differ only in enabled. Every block passes onSelect as null and debitMode as false.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal object MarketCalculatorSamples {
  /**
   * Sets header, footer and label together, with value as an already formatted decimal string.
   */
  val withHeaderFooterAndLabel: @Composable () -> Unit = composableLambdaInstance(
          /* key = */ -851846343,
          /* tracked = */ false,
          @Composable {
    MarketCalculator(
          value = "100.00",
          enabled = true,
          header = "Header",
          footer = "Footer",
          label = "Label",
          onKeystroke = {  },
          onKeystrokeGestureStart = {  },
          onKeystrokeGestureEnd = {  },
          onSelect = null,
          onBackspace = {  },
          debitMode = false
      )
  }) as @Composable () -> Unit

  /**
   * Only block that sets errorMessage, and its value "101" has no decimal part, unlike the
   * "100.00" used elsewhere.
   */
  val withError: @Composable () -> Unit = composableLambdaInstance(
          /* key = */ -721676281,
          /* tracked = */ false,
          @Composable {
    MarketCalculator(
          value = "101",
          enabled = true,
          errorMessage = "Something is wrong",
          onKeystroke = {  },
          onKeystrokeGestureStart = {  },
          onKeystrokeGestureEnd = {  },
          onSelect = null,
          onBackspace = {  },
          debitMode = false
      )
  }) as @Composable () -> Unit

  /**
   * Passes just the arguments every calculator block shares, giving a baseline to compare the
   * others against.
   */
  val minimal: @Composable () -> Unit = composableLambdaInstance(
          /* key = */ 1428320001,
          /* tracked = */ false,
          @Composable {
    MarketCalculator(
          value = "100.00",
          enabled = true,
          onKeystroke = {  },
          onKeystrokeGestureStart = {  },
          onKeystrokeGestureEnd = {  },
          onSelect = null,
          onBackspace = {  },
          debitMode = false
      )
  }) as @Composable () -> Unit

  /**
   * Keypad without a value display, with percents on and debit mode off, leaving enabled at its
   * default.
   */
  val keypad: @Composable () -> Unit = composableLambdaInstance(
          /* key = */ -616051436,
          /* tracked = */ false,
          @Composable {
    MarketCalculatorKeypad(
          onKeystroke = {  },
          onKeystrokeGestureStart = {  },
          onKeystrokeGestureEnd = {  },
          onSelect = null,
          onBackspace = {  },
          percentsEnabled = true,
          debitModeEnabled = false,
          debitMode = false
      )
  }) as @Composable () -> Unit

  val disabledKeypad: @Composable () -> Unit = composableLambdaInstance(
          /* key = */ 1521533499,
          /* tracked = */ false,
          @Composable {
    // Identical to keypad except enabled = false, so the two differ only in the disabled state.
    MarketCalculatorKeypad(
          onKeystroke = {  },
          onKeystrokeGestureStart = {  },
          onKeystrokeGestureEnd = {  },
          onSelect = null,
          onBackspace = {  },
          enabled = false,
          percentsEnabled = true,
          debitModeEnabled = false,
          debitMode = false
      )
  }) as @Composable () -> Unit
}
