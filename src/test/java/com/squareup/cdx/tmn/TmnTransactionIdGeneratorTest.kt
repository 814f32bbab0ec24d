/*
 * Checks the format of the two kinds of id that the app graph's TMN transaction id generator
 * makes, and that two successive plain ids differ.
 */
package com.squareup.cdx.tmn

import com.squareup.sdk.mobilepayments.builder.appGraph
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TmnTransactionIdGeneratorTest {
  private val generator = RuntimeEnvironment.getApplication().appGraph.tmnTransactionIdGenerator

  @Test fun idsAre32HexCharactersAndMiryoIdsStartWithMiryoCR() {
    val id = generator.generateTransactionId()
    val miryo = generator.generateMiryoTransactionId()

    assertTrue(id, id.matches(Regex("[0-9a-f]{32}")))
    // The prefix is seven characters, so 7 + 25 hex digits gives the Miryo id the same
    // 32-character length as a plain id.
    assertTrue(miryo, miryo.matches(Regex("miryoCR[0-9a-f]{25}")))
    assertNotEquals(id, generator.generateTransactionId())
  }
}
