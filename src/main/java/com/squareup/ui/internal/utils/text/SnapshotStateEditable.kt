package com.squareup.ui.internal.utils.text

import android.text.Editable
import android.text.NoCopySpan
import android.text.Selection
import android.text.SpanWatcher
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.text.TextRange

/**
 * An [Editable] whose text, spans and selection are snapshot state: a composable that reads it
 * recomposes when the platform text field (or anything else) edits it.
 */
class SnapshotStateEditable private constructor(
  private val text: SpannableStringBuilder,
) : Editable by text {
  constructor() : this(SpannableStringBuilder())

  private val version = mutableIntStateOf(0)

  init {
    // A watcher over the whole text hears every change of text, span and selection. Copies of
    // the text leave it out (NoCopySpan), so editing a copy changes no state here.
    val watcher = object : TextWatcher, SpanWatcher, NoCopySpan {
      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
      override fun afterTextChanged(s: Editable) = changed()
      override fun onSpanAdded(text: Spannable, what: Any, start: Int, end: Int) = changed(what)
      override fun onSpanRemoved(text: Spannable, what: Any, start: Int, end: Int) = changed(what)
      override fun onSpanChanged(
        text: Spannable,
        what: Any,
        ostart: Int,
        oend: Int,
        nstart: Int,
        nend: Int,
      ) = changed(what)

      private fun changed(what: Any? = null) {
        if (what !== this) version.intValue++
      }
    }
    text.setSpan(watcher, 0, 0, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
  }

  /** Hands out this same editable, so a text view edits it in place instead of a copy. */
  val singletonFactory: Editable.Factory = object : Editable.Factory() {
    override fun newEditable(source: CharSequence): Editable = this@SnapshotStateEditable
  }

  override val length: Int get() = observed { text.length }

  override fun get(index: Int): Char = observed { text[index] }

  override fun subSequence(startIndex: Int, endIndex: Int): CharSequence =
    observed { text.subSequence(startIndex, endIndex) }

  override fun toString(): String = observed { text.toString() }

  /** The selection, or the empty range at 0 when there is none. */
  fun getSelection(): TextRange = observed {
    val start = Selection.getSelectionStart(text).coerceAtLeast(0)
    val end = Selection.getSelectionEnd(text).coerceAtLeast(0)
    TextRange(minOf(start, end), maxOf(start, end))
  }

  fun setSelection(range: TextRange) {
    Selection.setSelection(text, range.start, range.end)
  }

  private inline fun <T> observed(read: () -> T): T {
    version.intValue
    return read()
  }
}
