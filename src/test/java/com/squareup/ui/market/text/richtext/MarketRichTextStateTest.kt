/*
 * Exercises MarketRichTextState under Robolectric. Formats and links are toggled or cleared on a
 * selection, and the resulting element ranges are compared as sets, so their order is ignored. The
 * state helper parses HTML and gives it a fixed config and a main coroutine scope. select moves
 * the editable's selection, which every formatting call then acts on.
 */
package com.squareup.ui.market.text.richtext

import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.use
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.squareup.ui.market.text.richtext.RichText.ElementRange
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MarketRichTextStateTest {
  private fun state(html: String) = MarketRichTextState(
    RichText.fromHtml(html),
    RichTextStateConfig(16.sp, Color.Blue, 100.dp),
    MainScope(),
  )

  private fun MarketRichTextState.select(start: Int, end: Int) =
    editable.setSelection(TextRange(start, end))

  @Test fun togglesFormatsAndLinksOnTheSelection() {
    val state = state("Hello rich world")
    // Ranges include their start and exclude their end, so 6 to 10 covers "rich" in "Hello rich
    // world".
    state.select(6, 10)
    state.toggleBold()
    state.toggleItalic()
    state.toggleUnderline()
    state.setLink("https://squareup.com")
    // The second check shows that the first flag follows bold and the last follows the link.
    assertEquals(FormatFlags(true, true, true, true), state.formatOfSelection)
    assertEquals(
      setOf(
        ElementRange.Bold(6, 10),
        ElementRange.Italics(6, 10),
        ElementRange.Underline(6, 10),
        ElementRange.Link(6, 10, "https://squareup.com"),
      ),
      state.richText.elements.toSet(),
    )

    // Toggling bold again on the same range removes it, and removeLink drops the link, which
    // leaves italic and underline.
    state.toggleBold()
    state.removeLink()
    assertEquals(FormatFlags(false, true, true, false), state.formatOfSelection)
  }

  @Test fun clearingFormattingTouchesOnlyTheSelection() {
    // The plain text is "bold text link more": bold covers 0 to 9, the first link 10 to 14 and the
    // second 15 to 19.
    val state = state("<b>bold text</b> <a href=\"https://a.b\">link</a> <a href=\"https://c.d\">more</a>")
    // The range 2 to 7 lies inside the bold span and touches neither link.
    state.select(2, 7)
    state.clearFormatting()
    // The bold span is split around the cleared range, and both ends stay bold.
    assertEquals(
      setOf(
        ElementRange.Bold(0, 2),
        ElementRange.Bold(7, 9),
        ElementRange.Link(10, 14, "https://a.b"),
        ElementRange.Link(15, 19, "https://c.d"),
      ),
      state.richText.elements.toSet(),
    )
    state.select(8, 9)
    // Inside the remaining bold piece from 7 to 9, only bold is reported.
    assertEquals(FormatFlags(true, false, false, false), state.formatOfSelection)

    // A link reaching into the cleared range goes; the other stays.
    state.select(12, 13)
    state.clearFormatting()
    assertEquals(
      listOf(ElementRange.Link(15, 19, "https://c.d")),
      state.richText.elements.filterIsInstance<ElementRange.Link>(),
    )
  }

  @Test fun togglingInsideASpanRemovesTheFormatThereOnly() {
    val state = state("<u>underlined</u>")
    // The u tag gives Underline 0 to 10 over the ten letters, and 2 to 5 is taken out of its
    // middle.
    state.select(2, 5)
    state.toggleUnderline()
    assertEquals(
      setOf(ElementRange.Underline(0, 2), ElementRange.Underline(5, 10)),
      state.richText.elements.toSet(),
    )
    // The selection touches no link, so selectedLink is null.
    assertNull(state.selectedLink)
  }

  @Test fun rememberedStateReadsHtmlWithTheStylesheetConfig() {
    lateinit var remembered: MarketRichTextState
    // One render composes the scene, so rememberMarketRichTextState runs and the lateinit is set
    // before use closes the scene.
    ImageComposeScene(100, 100) { remembered = rememberMarketRichTextState("<b>Hi</b> <a href=\"https://a.b\">there</a>") }
      .use { it.render() }
    // The tags are dropped from the text: Hi spans 0 to 2, the space sits at 2, and there spans 3
    // to 8.
    assertEquals("Hi there", remembered.richText.text)
    assertEquals(
      setOf(ElementRange.Bold(0, 2), ElementRange.Link(3, 8, "https://a.b")),
      remembered.richText.elements.toSet(),
    )
    // The link colour is the stylesheet's, not the Color.Blue of the state helper.
    assertEquals(Color(0xFF005AD9), remembered.config.linkColor)
    // Five lines of 22sp leading, less the leading above the first line and below the last.
    assertTrue(remembered.config.textAreaHeight.value in 88f..110f)
  }

  @Test fun lineBreaksSurviveTheRoundTrip() {
    // LineBreak(1, 1) is an empty range at index 1. The editable puts a newline there, and after
    // converting back the bold range 1 to 3 is unchanged.
    val richText = RichText(
      "abc",
      persistentListOf(ElementRange.LineBreak(1, 1), ElementRange.Bold(1, 3)),
    )
    val editable = richText.toSnapshotStateEditable()
    assertEquals("a\nbc", editable.toString())
    assertEquals(richText.elements.toSet(), editable.toRichText().elements.toSet())
  }
}
