/*
 * Checks that ComposeEditTextView writes into the SnapshotStateEditable it is given, so a
 * composition that reads that editable shows the view's edits. It also checks how ImeOptions
 * become Android inputType and imeOptions flags, and that readOnly clears the input type and
 * refuses keys. Semantics actions on ComposeEditTextState edit the text only while it is not
 * read-only, and editor actions run the matching KeyboardActions callback. A test that needs
 * semantics sets the state's view to this view before rendering a scene.
 */
package com.squareup.ui.internal.utils.text

import android.text.InputType
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicText
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertTrue
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.use
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ComposeEditTextViewTest {
  /**
   * Each test instance gets a new view that runs on a MainScope.
   */
  private val view = ComposeEditTextView(RuntimeEnvironment.getApplication(), MainScope())

  @Test fun theViewEditsTheSnapshotEditableInPlace() {
    val editable = SnapshotStateEditable().apply { append("Hello") }
    view.updateEditable(editable)
    // assertSame shows the view uses the given editable itself, not a copy.
    assertSame(editable, view.text)

    var shown = ""
    // shown records the string each time the content composes, so it holds what the last render
    // drew.
    ImageComposeScene(10, 10) { BasicText(editable.toString().also { shown = it }) }.use { scene ->
      scene.render()
      view.append(" world")
      editable.setSelection(TextRange(0, 5))
      // The second render shows the appended text because the composition reads the editable, and
      // its changes are tracked as snapshot state.
      scene.render()
      assertEquals("Hello world", shown)
      assertEquals(TextRange(0, 5), editable.getSelection())
    }
  }

  @Test fun imeOptionsSetTheKeyboard() {
    view.composeImeOptions = ImeOptions(
      capitalization = KeyboardCapitalization.Words,
      keyboardType = KeyboardType.Email,
      imeAction = ImeAction.Next,
    )
    // Email gives the email-address variation and Words gives CAP_WORDS; the result also carries
    // the multi-line and auto-correct flags.
    assertEquals(
      InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or
        InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_FLAG_AUTO_CORRECT,
      view.inputType,
    )
    // IME_MASK_ACTION keeps only the action bits of imeOptions.
    assertEquals(EditorInfo.IME_ACTION_NEXT, view.imeOptions and EditorInfo.IME_MASK_ACTION)

    view.readOnly = true
    assertEquals(InputType.TYPE_NULL, view.inputType)
    // A read-only view does not handle the key press, so onKeyDown returns false.
    assertFalse(view.onKeyDown(KeyEvent.KEYCODE_A, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)))
  }

  @Test fun semanticsEditTheTextUnlessReadOnly() {
    val editable = SnapshotStateEditable().apply { append("Hello") }
    val state = ComposeEditTextState(editable, ImeOptions.Default, enabled = true, readOnly = false, fieldScope = MainScope())
    // The state needs this view set, and the view needs the same editable, before the scene is
    // rendered.
    state.view = view.apply { updateEditable(editable) }
    ImageComposeScene(100, 100) { Box(state.outerModifier.size(50.dp)) }.use { scene ->
      scene.render()
      // Finds the single child of the root semantics node and runs the action stored under the
      // given key with the text.
      fun action(key: SemanticsPropertyKey<AccessibilityAction<(AnnotatedString) -> Boolean>>, text: String) =
        scene.semanticsOwners.single().rootSemanticsNode.children.single().config[key].action!!(AnnotatedString(text))

      // The cursor goes to 5, the end of "Hello", so the inserted text is added at the end.
      editable.setSelection(TextRange(5))
      assertTrue(action(SemanticsActions.InsertTextAtCursor, " world"))
      assertEquals("Hello world", editable.toString())
      state.readOnly = true
      // A new render is needed so the semantics pick up the read-only change before SetText is
      // tried.
      scene.render()
      assertFalse(action(SemanticsActions.SetText, "Bye"))
      assertEquals("Hello world", editable.toString())
    }
  }

  @Test fun editorActionsRunTheirComposeCallback() {
    var done = 0
    view.keyboardActions = KeyboardActions(onDone = { done++ })
    view.onEditorAction(ImeAction.Done.toAndroidActionCode())
    // No search callback was set, so this action leaves done at 1.
    view.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    assertEquals(1, done)
  }
}
