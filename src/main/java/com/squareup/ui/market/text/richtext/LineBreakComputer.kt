package com.squareup.ui.market.text.richtext

import android.text.Editable
import androidx.compose.ui.text.TextRange

/**
 * Collects where a [RichText]'s newlines go (forced line breaks, and the ends of paragraphs
 * other than the last) and puts them into an editable built from its text.
 */
internal class LineBreakComputer {
  private val breaks = mutableListOf<Int>()
  private val paragraphEnds = sortedSetOf<Int>()

  fun addForcedLineBreak(index: Int) {
    breaks += index
  }

  fun setParagraphDelimiters(paragraph: TextRange) {
    paragraphEnds += paragraph.end
  }

  /**
   * Inserts the newlines, from the last index to the first so that each index still points
   * into the text as it was. A paragraph end at the end of the text needs none.
   */
  fun insertNewLines(editable: Editable) {
    val textEnd = editable.length
    (breaks + paragraphEnds.filter { it < textEnd }).sortedDescending().forEach { index ->
      editable.insert(index, "\n")
    }
  }
}
