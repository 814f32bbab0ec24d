/*
 * Checks the conversion of phrase models with clickable parts into a TextValue. Placeholders
 * become their models' text, each clickable range gets the given style and an annotation, and
 * onClick runs the handler for the annotations it is given. Text with no clickable models gets no
 * onClick.
 */
package com.squareup.compose.utilities

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.use
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import org.robolectric.RuntimeEnvironment
import com.squareup.ui.ClickableTextModel
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.model.resources.FixedText
import com.squareup.ui.model.resources.PhraseModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextModelWithClickableSupportTest {
  private val context = RuntimeEnvironment.getApplication()
  private val taps = mutableListOf<String>()
  /**
   * Two placeholders, each filled by a clickable model whose handler records its own name.
   */
  private val phrase = PhraseModel(
    FixedText("Read the {terms} and the {privacy}."),
    mapOf(
      "terms" to ClickableTextModel(FixedText("terms"), { taps += "terms" }),
      "privacy" to ClickableTextModel(FixedText("privacy policy"), { taps += "privacy" }),
    ),
  )
  private val bold = SpanStyle(fontWeight = FontWeight.Bold)

  @Test fun tappingAClickableRangeRunsItsHandler() {
    lateinit var value: TextValue
    ImageComposeScene(10, 10) {
      CompositionLocalProvider(LocalContext provides context) {
        value = phrase.toTextValueSupportingClickableText(bold)
      }
    }.use { it.render() }

    val text = value.value
    // The space in the two-word link text becomes a non-breaking space (U+00A0), so "privacy
    // policy" is not split across lines.
    assertEquals("Read the terms and the privacy\u00A0policy.", text.text)
    val policy = text.text.indexOf("policy")
    // The annotations over the single character at the start of "policy" are passed to onClick, as
    // a tap there would produce them.
    value.onClick!!(text.getStringAnnotations(policy, policy + 1))
    assertEquals(listOf("privacy"), taps)
    // There is one bold span for each clickable range, two in all.
    assertEquals(listOf(bold, bold), text.spanStyles.map { it.item })
  }

  @Test fun textWithoutClickableModelsIsNotClickable() {
    lateinit var value: TextValue
    ImageComposeScene(10, 10) {
      CompositionLocalProvider(LocalContext provides context) {
        value = FixedText("Plain").toTextValueSupportingClickableText(bold)
      }
    }.use { it.render() }
    assertEquals(null, value.onClick)
    // A lone model's handlers are keyed by position, starting at clickable-range-0.
    assertEquals(
      listOf("clickable-range-0"),
      ClickableTextModel(FixedText("Tap"), {}).getClickHandlers(context).keys.toList(),
    )
  }
}
