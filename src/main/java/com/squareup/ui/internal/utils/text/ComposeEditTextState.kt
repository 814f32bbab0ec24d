package com.squareup.ui.internal.utils.text

import android.view.MotionEvent
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.editableText
import androidx.compose.ui.semantics.focused
import androidx.compose.ui.semantics.insertTextAtCursor
import androidx.compose.ui.semantics.isEditable
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.onImeAction
import androidx.compose.ui.semantics.requestFocus
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.setSelection
import androidx.compose.ui.semantics.setText
import androidx.compose.ui.semantics.textSelectionRange
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Adds Compose-specific hooks to provide all the properties relating to the view that will be used
 * by non-EditText-related composables.
 */
class ComposeEditTextState(
  editable: SnapshotStateEditable,
  imeOptions: ImeOptions,
  enabled: Boolean,
  readOnly: Boolean,
  private val fieldScope: CoroutineScope
) {

  /**
   * The current editable for the view.
   */
  var editable: SnapshotStateEditable by mutableStateOf(editable)

  /**
   * The current IME options for the view.
   */
  var imeOptions: ImeOptions by mutableStateOf(imeOptions)

  /**
   * The enabled state for the view.
   */
  var enabled: Boolean by mutableStateOf(enabled)

  /**
   * Whether the view is read-only.
   */
  var readOnly: Boolean by mutableStateOf(readOnly)

  /**
   * Text-changing semantics actions require both enabled and not read-only.
   */
  private val writable: Boolean get() = enabled && !readOnly

  /**
   * Applied to the inner modifier, so that requesting focus brings the text itself into view.
   */
  private val bringIntoViewRequester = BringIntoViewRequester()

  /**
   * The [LayoutCoordinates] of the outer modifier. Tap positions are reported in this coordinate
   * space.
   */
  private var outerCoordinates: LayoutCoordinates? = null

  /**
   * The [LayoutCoordinates] of the inner modifier. Used so that we can dispatch gestures in the
   * coordinate space of the [EditText] itself.
   */
  private var innerCoordinates: LayoutCoordinates? = null

  /**
   * The most recent `ActionUp` event offset.
   */
  private var lastUpEventOffset: Offset? = Offset.Unspecified

  /**
   * The most recent `ActionUp` event timestamp.
   */
  private var lastUpEventTime: Long = 0L

  /**
   * This property must be set after creation.
   */
  internal lateinit var view: ComposeEditTextView

  /**
   * Modifier for the outer box: records its coordinates, exposes the text field semantics and,
   * when enabled, handles taps.
   */
  val outerModifier: Modifier
    get() =
      Modifier
        .onPlaced { outerCoordinates = it }
        .semantics(mergeDescendants = true) {
          isTraversalGroup = true
          isEditable = writable
          editableText = AnnotatedString(this@ComposeEditTextState.editable.toString())
          textSelectionRange = this@ComposeEditTextState.editable.getSelection()

          if (enabled) {
            // Reading view here also requires view to be set before semantics are first computed.
            focused = view.isFocused

            setText(action = setTextSemantics)
            insertTextAtCursor(action = insertTextAtCursorSemantics)
            setSelection(action = setSelectionSemantics)
            onImeAction(
              imeActionType = this@ComposeEditTextState.imeOptions.imeAction,
              action = onImeActionSemantics
            )
            requestFocus(action = requestFocusSemantics)
          } else {
            // Disabled fields expose no actions and get no tap handler.
            disabled()
          }
        }
        .then(
          if (enabled) {
            tapOnDecorationBoxToMoveCursorModifier
          } else {
            Modifier
          }
        )

  /**
   * This modifier handles inner positioning.
   */
  val innerModifier: Modifier
    get() = Modifier
      .onPlaced { innerCoordinates = it }
      .bringIntoViewRequester(bringIntoViewRequester)

  /**
   * Two coroutines share one pointer stream. The Initial-pass loop sees each up event before
   * detectTapGestures does, so lastUpEventOffset and lastUpEventTime already hold that tap's up
   * event when onTap runs.
   */
  private val tapOnDecorationBoxToMoveCursorModifier = Modifier
    .pointerInput(Unit) {
      coroutineScope {
        launch {
          // Run all pointer processing at Initial pass so we get events first.
          awaitPointerEventScope {
            while (true) {
              // await the next pointer event
              val event = awaitPointerEvent(pass = PointerEventPass.Initial)
              // remember the last up event for the tap handler
              val upEvent = event.changes.lastOrNull {
                // Consumed changes still count, so the up position is recorded even when another
                // handler has consumed it.
                it.changedToUpIgnoreConsumed()
              }
              if (upEvent != null) {
                lastUpEventOffset = upEvent.position
                lastUpEventTime = upEvent.uptimeMillis
              }
            }
          }
        }
        launch {
          detectTapGestures(
            onTap = {
              // We successfully intercepted a tap. Dispatch events to the view.
              launch {
                // If either layout is detached, the tap is dropped without moving the cursor or
                // requesting focus.
                outerCoordinates
                  ?.takeIf { it.isAttached }
                  ?.let { outerCoords ->
                    // Inner coordinates should have the same coordinate space and parent as the
                    // outer, so we can easily find the down event coordinates in the coordinate
                    // space of the EditText.
                    innerCoordinates
                      ?.takeIf { it.isAttached }
                      ?.let { innerCoords ->
                        val innerPosition = innerCoords.localPositionOf(
                          sourceCoordinates = outerCoords,
                          relativeToSource = lastUpEventOffset ?: Offset.Unspecified
                        )
                        // The recorded up time becomes the synthetic down time, which keeps the
                        // events in the same uptime base as real input.
                        requestFocusFromDownEventAt(innerPosition, lastUpEventTime)
                      }
                  }
              }
            }
          )
        }
      }
    }

  /**
   * Sends simulated down and up events at the specified [offset].
   */
  private suspend fun requestFocusFromDownEventAt(offset: Offset, time: Long) {
    // view is lateinit. Reading it before it is set throws UninitializedPropertyAccessException.
    val textView = view
    // Down and up share one position, so the EditText treats them as a single tap and places the
    // cursor there.
    val downEvent = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, offset.x, offset.y, 0)
    // Make sure dispatch time is monotonic.
    val upEvent = MotionEvent.obtain(time, time + 1L, MotionEvent.ACTION_UP, offset.x, offset.y, 0)
    textView.dispatchTouchEvent(downEvent)
    textView.dispatchTouchEvent(upEvent)
    // Both events are recycled only after dispatch. Neither may be used after this.
    downEvent.recycle()
    upEvent.recycle()
    // Then focus the view and bring it into view.
    requestFocus()
  }

  suspend fun requestFocus() {
    view.requestFocus()
    // The requester sits on the inner modifier, so the text itself is scrolled into view, not the
    // whole decoration box.
    bringIntoViewRequester.bringIntoView()
  }

  private val setTextSemantics: (AnnotatedString) -> Boolean = { text ->
    if (!writable) {
      false
    } else {
      // The whole content is replaced. For example, a length of 5 gives replace(0, 5, text).
      editable.replace(0, editable.length, text)
      true
    }
  }

  private val insertTextAtCursorSemantics: (AnnotatedString) -> Boolean = { text ->
    if (!writable) {
      false
    } else {
      // A non-empty selection is overwritten. A collapsed selection becomes a plain insert at the
      // cursor.
      val range = editable.getSelection()
      editable.replace(range.start, range.end, text)
      true
    }
  }

  /**
   * This checks only enabled, so read-only text can still have its selection changed.
   */
  private val setSelectionSemantics: (start: Int, end: Int, relativeToOriginal: Boolean) -> Boolean =
    { start, end, _ ->
      if (!enabled) {
        false
      } else {
        editable.setSelection(TextRange(start, end))
        true
      }
    }

  private val onImeActionSemantics: () -> Boolean = {
    if (!writable) {
      false
    } else {
      view.onEditorAction(imeOptions.imeAction.toAndroidActionCode())
      true
    }
  }

  /**
   * The action returns true at once. Focus and scrolling finish later in fieldScope because
   * requestFocus suspends.
   */
  private val requestFocusSemantics: () -> Boolean = {
    fieldScope.launch { requestFocus() }
    true
  }
}
