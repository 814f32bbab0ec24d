/*
 * Keeps a dropdown's open flag as Compose state, so readers recompose when toggled.
 */
package com.squareup.ui.market.components.internal

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** Whether a dropdown is open. */
class DropdownState(expanded: Boolean = false) {
  var expanded by mutableStateOf(expanded)

  fun toggle() {
    expanded = !expanded
  }
}
