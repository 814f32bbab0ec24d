package com.squareup.ui.market.text.richtext

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import com.squareup.ui.internal.utils.text.SnapshotStateEditable
import com.squareup.ui.market.text.richtext.RichText.ElementRange
import kotlinx.coroutines.CoroutineScope

/**
 * How a rich text editor lays out: list indent, link colour and the height of its text area.
 */
data class RichTextStateConfig(
  val indentLength: TextUnit,
  val linkColor: Color,
  val textAreaHeight: Dp,
)

/**
 * The state of a rich text editor: the text being edited, with its formatting as spans, and the
 * formatting commands of its toolbar, which act on the selection.
 */
class MarketRichTextState(
  richText: RichText,
  val config: RichTextStateConfig,
  internal val coroutineScope: CoroutineScope,
) {
  /** The edited text; the editor's field edits it in place. */
  val editable: SnapshotStateEditable = richText.toSnapshotStateEditable()

  /** The text and formatting as they are now. */
  val richText: RichText get() = editable.toRichText()

  /** Which formats the selection has, for the toolbar. */
  val formatOfSelection: FormatFlags get() = editable.getFormatOfSelection()

  /** The link at or beside the selection, if any. */
  val selectedLink: ElementRange.Link? get() = editable.selectedLinkElement

  fun toggleBold() = editable.toggleBoldOnSelection()

  fun toggleItalic() = editable.toggleItalicOnSelection()

  fun toggleUnderline() = editable.toggleUnderlineOnSelection()

  fun clearFormatting() = editable.clearFormattingFromSelection()

  /** Links the selected text to [url], replacing any link in it. */
  fun setLink(url: String) {
    val selection = editable.getSelection()
    editable.setLink(ElementRange.Link(selection.min, selection.max, url))
  }

  /** Removes the link at or beside the selection. */
  fun removeLink() {
    val link = selectedLink ?: return
    editable.removeLinksInRange(TextRange(link.start, link.end))
  }
}
