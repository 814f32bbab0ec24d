/*
 * Tests the link-span text models against a context whose resources answer ids 1, 2 and 3 from a
 * map and fall back to the app's resources for any other id. Patterned data puts the clickable
 * text where {terms} is and a fixed value where {brand} is. It turns spaces in the link into
 * non-breaking spaces unless told not to, and makes the link open its URL or run a listener when
 * tapped. It also checks that link data survives a Parcel and that the default link colour is
 * applied.
 */
package com.squareup.ui

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Resources
import android.os.Parcel
import android.text.Spanned
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.ui.model.resources.FixedText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LinkSpanModelsTest {
  private val app = RuntimeEnvironment.getApplication()

  /** A context whose strings [PATTERN], [TEXT] and [URL] stand for resource ids 1, 2 and 3. */
  private val context = object : ContextWrapper(app) {
    // Id 1 is the pattern with two placeholders, 2 the clickable text and 3 the URL.
    private val strings = mapOf(1 to "By tapping you accept the {terms} of {brand}.", 2 to "Terms of Service", 3 to URL)
    private val resources = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
      // Both getText and getString are answered from the map, so a model gets the same strings
      // whichever of the two it calls.
      override fun getText(id: Int): CharSequence = strings[id] ?: super.getText(id)
      override fun getString(id: Int): String = strings[id] ?: super.getString(id)
    }

    override fun getResources(): Resources = resources
  }

  /**
   * single() requires exactly one LinkSpan over the whole text.
   */
  private fun Spanned.link() = getSpans(0, length, LinkSpan::class.java).single()

  /**
   * The link's text is the part of the string the span covers.
   */
  private fun Spanned.linkText() = link().let { subSequence(getSpanStart(it), getSpanEnd(it)).toString() }

  @Test fun patternedLinkOpensItsUrl() {
    val data = LinkSpanData(LinkSpanData.PatternData(1, "terms", 3, 2), listOf(LinkSpanData.PutData("brand", "Square")))
    val text = LinkSpanDataTextModel(data).evaluate(context) as Spanned
    assertEquals("By tapping you accept the Terms\u00A0of\u00A0Service of Square.", text.toString())
    assertEquals("Terms\u00A0of\u00A0Service", text.linkText())

    text.link().onClick(View(app))
    // Robolectric records the started activity, so the test can read the VIEW intent the click
    // sent.
    val opened = shadowOf(app).nextStartedActivity
    assertEquals(Intent.ACTION_VIEW, opened.action)
    assertEquals(URL, opened.dataString)
  }

  @Test fun linkDataSurvivesAParcel() {
    val data = LinkSpanData(LinkSpanData.PatternData(1, "terms", 3, 2), listOf(LinkSpanData.PutData("brand", "Square")))
    val parcel = Parcel.obtain()
    data.serialize(parcel)
    // The Parcel is rewound to its start so deserialize reads what serialize wrote.
    parcel.setDataPosition(0)
    assertEquals(data, LinkSpanData.deserialize(parcel))
  }

  @Test fun listenersRunOnTap() {
    var taps = 0
    val model = LinkSpanModel(clickableText = 2, patternResId = 1, key = "terms", onClick = LinkSpanListener { taps++ })
    val text = model.evaluate(context)
    assertEquals("Terms\u00A0of\u00A0Service", text.linkText())
    text.link().onClick(View(app))

    val clickable = ClickableTextModel(FixedText("Tap here"), { taps += 10 }).evaluate(context) as Spanned
    assertEquals("Tap\u00A0here", clickable.linkText())
    clickable.link().onClick(View(app))
    // The listener adds 1 and the clickable model adds 10, so 11 shows each ran exactly once.
    assertEquals(11, taps)
  }

  @Test fun fixedTextLinkKeepsSpacesWhenAsked() {
    // With replacement turned off, the link keeps ordinary spaces.
    val text = FixedTextLinkSpanModel("Learn more", URL, shouldReplaceWhitespaceWithNBSP = false).evaluate(context)
    assertEquals("Learn more", text.linkText())
    val colored = android.text.TextPaint().also { text.link().updateDrawState(it) }
    // updateDrawState paints the text with the link_span_default colour.
    assertEquals(app.getColor(R.color.link_span_default), colored.color)
  }

  private companion object {
    const val URL = "https://squareup.com/legal"
  }
}
