/*
 * Pins the combinators of Fallible, a result that holds either an Ok value or an Err value. map,
 * flatMap and contains act only on Ok and pass an Err through unchanged, while mapError,
 * flatMapError and containsError act only on Err.
 */
package com.squareup.authenticator.services.result

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class FallibleTest {
  private val ok: Fallible<Int, String> = Fallible.Ok(2)
  private val err: Fallible<Int, String> = Fallible.Err("boom")

  @Test fun mapTransformsOnlyTheOkSide() {
    assertEquals(Fallible.Ok(4), ok.map { it * 2 })
    assertEquals(err, err.map { it * 2 })
    assertEquals(ok, ok.mapError { it.length })
    assertEquals(Fallible.Err(4), err.mapError { it.length })
  }

  @Test fun flatMapChainsWorkAndKeepsTheFirstError() {
    // 2 is even, so the lambda returns Err("odd") and that becomes the whole result.
    assertEquals(Fallible.Err("odd"), ok.flatMap { if (it % 2 == 0) Fallible.Err("odd") else Fallible.Ok(it) })
    assertEquals(Fallible.Ok(3), ok.flatMap { Fallible.Ok(it + 1) })
    assertEquals(err, err.flatMap { Fallible.Ok(it + 1) })
    // flatMapError can turn an Err into an Ok.
    assertEquals(Fallible.Ok(0), err.flatMapError { Fallible.Ok(0) })
    // An Ok passes flatMapError unchanged, even though the lambda would return an Err.
    assertEquals(ok, ok.flatMapError<Int, String, Int> { Fallible.Err(1) })
  }

  @Test fun containsLooksAtItsOwnSideOnly() {
    assertTrue(ok.contains(2))
    assertFalse(err.contains(2))
    assertTrue(err.containsError("boom"))
    assertFalse(ok.containsError("boom"))
  }
}
