package com.squareup.ui.model.resources

import android.content.Context
import android.os.Parcelable

/**
 * Text that is resolved against a [Context] when it is shown, so a model can be built (and
 * parcelled) before any resources are at hand.
 */
interface TextModel<out T : CharSequence> : Parcelable {
  fun evaluate(context: Context): T

  companion object {
    /** No text. */
    val empty: TextModel<String> = FixedText("")
  }
}
