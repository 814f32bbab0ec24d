package com.squareup.textdata

import android.content.Context
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Text for display, resolved against a [Context] when shown.
 */
sealed interface TextData<out T : CharSequence> : Parcelable {
  fun evaluate(context: Context): T

  /** Text given as is, such as a message from the server. */
  @Parcelize
  data class FixedString(val value: String) : TextData<String> {
    override fun evaluate(context: Context): String = value
  }
}
