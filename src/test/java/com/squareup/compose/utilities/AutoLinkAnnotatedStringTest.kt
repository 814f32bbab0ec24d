/*
 * Checks that auto-linking marks web addresses with a "URL" string annotation and the given span
 * style, and leaves dotted numbers alone.
 */
package com.squareup.compose.utilities

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import org.junit.Assert.assertEquals
import org.junit.Test

class AutoLinkAnnotatedStringTest {
  private val linkStyle = SpanStyle(color = Color.Blue)

  @Test fun urlsGetALinkAnnotationAndStyle() {
    val text = createAutoLinkAnnotatedString("Read https://squareup.com/help now", linkStyle)
    val links = text.getStringAnnotations("URL", 0, text.length)
    assertEquals(listOf("https://squareup.com/help"), links.map { it.item })
    // The link starts at index 5, just after the five characters of "Read ".
    assertEquals(5, links.single().start)
    assertEquals(listOf(linkStyle), text.spanStyles.map { it.item })
  }

  @Test fun plainNumbersAreNotLinks() {
    // Amounts and version numbers contain dots, but they must yield neither annotations nor
    // styles.
    val text = createAutoLinkAnnotatedString("Total 3.50, version 1.2.3", linkStyle)
    assertEquals(emptyList<Any>(), text.getStringAnnotations("URL", 0, text.length))
    assertEquals(emptyList<Any>(), text.spanStyles)
  }
}
