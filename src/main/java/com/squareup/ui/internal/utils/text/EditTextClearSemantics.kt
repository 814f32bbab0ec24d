package com.squareup.ui.internal.utils.text

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Semantics block that sets no properties, so the node it is applied to
 * exposes no semantics of its own.
 */
private object EditTextClearSemantics : (SemanticsPropertyReceiver) -> Unit {
  /**
   * Empty on purpose, so the node exposes no semantics of its own.
   */
  override fun invoke(receiver: SemanticsPropertyReceiver) {
  }
}
