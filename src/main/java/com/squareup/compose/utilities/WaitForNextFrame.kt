package com.squareup.compose.utilities

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalView
import androidx.core.view.doOnPreDraw

/**
 * Returns a function that defers a callback to the next frame. The callback will run in a draw
 * listener, so it's important to note that this is only suitable for operations that don't assume
 * that the view is laid out and will actually only run if there's been a draw!
 *
 * @param debounce
 *   If true, repeated calls to the returned callback will cause all but the first to be no-op'd
 *   for the current pass of the event loop. For example, in a sequence of events like:
 *   - E1 calls the callback; it's processed normally since it's the first.
 *   - E1 finishes, yielding to the
 *   - UI thread, which runs their choreographer callback
 *   - UI thread, which yields to the
 *   - UI thread, which processes E2 in the current loop and calls the callback; E2 is processed
 *     normally.
 */
@Composable
public fun waitForNextFrame(
  debounce: Boolean = false,
  block: () -> Unit
): () -> Unit {
  val view = LocalView.current
  val handler = remember { Handler(Looper.getMainLooper()) }
  var blockIsInFlight = remember { false }
  // Updated state lets the one remembered lambda always run the latest block and debounce flag.
  val currentBlock by rememberUpdatedState(block)
  val currentShouldDebounce by rememberUpdatedState(debounce)
  // Remembered so callers get the same function instance across recompositions.
  return remember {
    {
      if (!currentShouldDebounce || !blockIsInFlight) {
        // Without debounce the flag stays false, so every call schedules its own run.
        blockIsInFlight = currentShouldDebounce
        view.doOnPreDraw {
          // The block is posted rather than run inside the pre-draw listener, so it runs after the
          // current draw pass.
          handler.post {
            // Cleared before the block runs so the block can schedule itself again.
            blockIsInFlight = false
            currentBlock()
          }
        }
      }
    }
  }
}
