/*
 * Checks FlatJsonTypeParser, which turns a JSON string into a flat map of its top-level
 * primitives. Nested objects, arrays and nulls are dropped, numbers become doubles, and input that
 * isn't a complete JSON object gives an empty map. The blocking variants are called from the test
 * thread, while parseString throws there because that thread is the main looper.
 */
package com.squareup.featureflags.jsonflags

import android.os.Looper
import com.google.gson.Gson
import com.squareup.thread.enforcer.ThreadEnforcer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlatJsonTypeParserTest {
  /**
   * The enforcer reports whether the caller is on the main looper; the parser uses it to reject
   * parseString there.
   */
  private val parser = FlatJsonTypeParser(
    Gson(),
    ThreadEnforcer { Looper.myLooper() == Looper.getMainLooper() },
  )

  @Test fun keepsOnlyTopLevelPrimitivesWithNumbersAsDoubles() {
    val parsed = parser.blockingParseString(
      """{"n": 3, "s": "x", "b": false, "o": {"n": 1}, "a": [1], "z": null}""",
    )
    assertEquals(
      mapOf(
        "n" to FlatJsonType.Number(3.0),
        "s" to FlatJsonType.String("x"),
        "b" to FlatJsonType.Boolean(false),
      ),
      parsed,
    )
    // Serializing the flat map and parsing it again gives the same map.
    assertEquals(parsed, parser.blockingParseString(parser.blockingSerializeFlatJson(parsed)))
  }

  @Test fun anythingButAJsonObjectParsesAsEmpty() {
    listOf("", "[1, 2]", "{\"n\": ", "42").forEach {
      assertEquals(emptyMap<String, FlatJsonType>(), parser.blockingParseString(it))
    }
  }

  @Test fun parsingOnTheMainThreadFails() {
    assertThrows(IllegalStateException::class.java) { parser.parseString("{}") }
  }
}
