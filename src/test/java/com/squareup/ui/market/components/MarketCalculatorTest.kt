/*
 * Checks that MarketCalculatorKeypad calls the handlers from its latest composition. Each handler
 * closes over typed, the value read at the last composition, so a stale handler would build on old
 * text. Five taps are sent with a render after each, and then the press count and the final text
 * are checked.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.use
import org.junit.Assert.assertEquals
import org.junit.Test

class MarketCalculatorTest {
  @Test fun eachKeyTapGoesToTheHandlersOfTheLatestComposition() {
    var value by mutableStateOf("")
    var presses = 0
    ImageComposeScene(300, 400) {
      val typed = value
      MarketCalculatorKeypad(
        onKeystroke = { value = typed + it },
        onKeystrokeGestureStart = { presses++ },
        onKeystrokeGestureEnd = {},
        onSelect = null,
        onBackspace = { value = typed.dropLast(1) },
        percentsEnabled = false,
        debitModeEnabled = false,
        debitMode = false,
      )
    }.use { scene ->
      scene.render()
      // The first row's keys are 48 high: 1 on the left, 2 in the middle; backspace is in the fourth row.
      fun tap(x: Float, y: Float) {
        scene.sendPointerEvent(PointerEventType.Press, Offset(x, y))
        scene.sendPointerEvent(PointerEventType.Release, Offset(x, y))
        // Rendering after each tap recomposes with the new value, so the next tap reaches handlers
        // that captured it.
        scene.render()
      }
      tap(40f, 24f)
      tap(150f, 24f)
      tap(40f, 24f)
      // The trace runs "" to 1, 12 and 121, then backspace gives 12, and the last tap makes it
      // 122.
      tap(260f, 180f)
      tap(150f, 24f)
    }
    // Every tap starts one gesture, backspace included, so five taps give five.
    assertEquals(5, presses)
    assertEquals("122", value)
  }
}
