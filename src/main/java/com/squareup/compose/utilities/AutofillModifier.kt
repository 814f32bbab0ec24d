/*
 * Registers an AutofillNode in the autofill tree, keeps its bounding box at the element's window
 * bounds after each positioning, and requests autofill on focus and cancels it when focus leaves.
 */
package com.squareup.compose.utilities

import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalAutofill
import androidx.compose.ui.platform.LocalAutofillTree

fun Modifier.autofill(autofillNode: AutofillNode) = composed {
  // When this is null, focus changes trigger nothing.
  val autofill = LocalAutofill.current
  LocalAutofillTree.current += autofillNode
  onGloballyPositioned {
    autofillNode.boundingBox = it.boundsInWindow()
  }.onFocusChanged { focusState ->
    autofill?.run {
      if (focusState.isFocused) {
        requestAutofillForNode(autofillNode)
      } else {
        cancelAutofillForNode(autofillNode)
      }
    }
  }
}
