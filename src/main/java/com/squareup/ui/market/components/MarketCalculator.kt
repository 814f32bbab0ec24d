/*
 * Builds an amount-entry screen and its on-screen keypad. MarketCalculator stacks optional texts
 * around the typed value and passes its callbacks to MarketCalculatorKeypad. The keypad lays out
 * its keys as rows of characters and turns touches into calls: a press reports the start and end
 * of the gesture, and a completed tap reports its key. The typed value belongs to the caller;
 * these composables only show it and forward keystrokes.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketLabelType
import com.squareup.ui.market.graphics.toComposeColor
import com.squareup.ui.market.theme.marketStylesheet

/** The key of the keypad that switches between debit and credit amounts. */
const val DEBIT_KEY = '±'

/** The key of the keypad that enters a percentage. */
const val PERCENT_KEY = '%'

/**
 * An amount entry: the [value] typed so far (negative in [debitMode]), optional [header],
 * [label], [footer] and [errorMessage], and a keypad below.
 */
@Composable
fun MarketCalculator(
  value: String,
  enabled: Boolean,
  onKeystroke: (Char) -> Unit,
  onKeystrokeGestureStart: () -> Unit,
  onKeystrokeGestureEnd: () -> Unit,
  onSelect: (() -> Unit)?,
  onBackspace: () -> Unit,
  debitMode: Boolean,
  header: String? = null,
  footer: String? = null,
  label: String? = null,
  errorMessage: String? = null,
) {
  val stylesheet = MarketContext.marketStylesheet()
  val body = labelStyle(MarketLabelType.PARAGRAPH_30)
  Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
    header?.let { MarketText(it, labelStyle(MarketLabelType.HEADING_10), enabled = enabled) }
    label?.let { MarketText(it, body, enabled = enabled) }
    // In debit mode the value is shown with a leading minus sign, so "12.50" appears as "−12.50".
    // The value string itself is left as it was passed.
    MarketText(
      if (debitMode) "−$value" else value,
      labelStyle(MarketLabelType.HEADING_20),
      Modifier.fillMaxWidth(),
      enabled = enabled,
      textAlign = TextAlign.End,
    )
    errorMessage?.let {
      MarketText(it, body.copy(textColor = MarketStateColors(MarketColor(stylesheet.colorTokens.coreCriticalTextColor))))
    }
    footer?.let { MarketText(it, body, enabled = enabled) }
    // Both feature flags are false, so this calculator's keypad always has a decimal point and no
    // debit key. The select key still appears when onSelect is given.
    MarketCalculatorKeypad(
      onKeystroke = onKeystroke,
      onKeystrokeGestureStart = onKeystrokeGestureStart,
      onKeystrokeGestureEnd = onKeystrokeGestureEnd,
      onSelect = onSelect,
      onBackspace = onBackspace,
      enabled = enabled,
      percentsEnabled = false,
      debitModeEnabled = false,
      debitMode = debitMode,
    )
  }
}

/**
 * Digit keys, a decimal point (or [PERCENT_KEY] when [percentsEnabled]), backspace, a
 * [DEBIT_KEY] when [debitModeEnabled] (filled while in [debitMode]), and a select key when there
 * is [onSelect]. A press reports its start and end; a tap types its key.
 */
@Composable
fun MarketCalculatorKeypad(
  onKeystroke: (Char) -> Unit,
  onKeystrokeGestureStart: () -> Unit,
  onKeystrokeGestureEnd: () -> Unit,
  onSelect: (() -> Unit)?,
  onBackspace: () -> Unit,
  percentsEnabled: Boolean,
  debitModeEnabled: Boolean,
  debitMode: Boolean,
  enabled: Boolean = true,
) {
  val tokens = MarketContext.marketStylesheet().colorTokens
  // The latest handlers a recomposition passes, called by gesture detectors that keep running.
  val currentOnKeystroke by rememberUpdatedState(onKeystroke)
  val currentOnKeystrokeGestureStart by rememberUpdatedState(onKeystrokeGestureStart)
  val currentOnKeystrokeGestureEnd by rememberUpdatedState(onKeystrokeGestureEnd)
  // onSelect may have become null since the keypad was drawn, so the tap calls it through a null
  // check.
  val currentOnSelect by rememberUpdatedState(onSelect)
  val currentOnBackspace by rememberUpdatedState(onBackspace)
  // For example, debitModeEnabled true with no onSelect gives ['±']. With both off the list is
  // empty, and the filter below drops it, so no fifth row is drawn.
  val extraKeys = listOfNotNull(DEBIT_KEY.takeIf { debitModeEnabled }, '✓'.takeIf { onSelect != null })
  // With percentsEnabled false the last row is '.', '0', '⌫'; with it true, '%' takes the place of
  // '.'.
  val rows = listOf("123", "456", "789", "${if (percentsEnabled) PERCENT_KEY else '.'}0⌫")
    .map { it.toList() } + listOf(extraKeys).filter { it.isNotEmpty() }
  Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
    rows.forEach { row ->
      Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        row.forEach { key ->
          val filled = key == '✓' || (key == DEBIT_KEY && debitMode)
          // weight(1f) splits a row's width equally, so a lone extra key spans the whole row and
          // two extra keys take half each. When the keypad is not enabled no pointerInput is
          // attached, so taps do nothing.
          Box(
            Modifier
              .weight(1f)
              .height(48.dp)
              .background(
                Color(if (filled) tokens.coreEmphasisFillColor else tokens.coreFill40Color),
                RoundedCornerShape(6.dp),
              )
              .then(
                if (!enabled) Modifier else Modifier.pointerInput(key) {
                  // pointerInput restarts its detector only when key changes, and the
                  // rememberUpdatedState handlers let new callbacks reach a detector that is
                  // already running. tryAwaitRelease returns on release and on cancellation alike,
                  // so every gesture start is followed by an end, while onTap fires only for a
                  // completed tap.
                  detectTapGestures(
                    onPress = {
                      currentOnKeystrokeGestureStart()
                      tryAwaitRelease()
                      currentOnKeystrokeGestureEnd()
                    },
                    onTap = {
                      when (key) {
                        '⌫' -> currentOnBackspace()
                        '✓' -> currentOnSelect?.invoke()
                        else -> currentOnKeystroke(key)
                      }
                    },
                  )
                },
              ),
            contentAlignment = Alignment.Center,
          ) {
            val style = labelStyle(MarketLabelType.HEADING_20)
            // Filled keys (the select key, and the debit key in debit mode) draw their character
            // in the surface color over the emphasis fill.
            MarketText(
              key.toString(),
              if (filled) style.copy(textColor = MarketStateColors(MarketColor(tokens.coreSurface20Color))) else style,
              enabled = enabled,
            )
          }
        }
      }
    }
  }
}
