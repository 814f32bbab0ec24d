/*
 * Checks that rememberLambda returns the same function object on every composition, while calls go
 * to the body of the latest composition.
 */
package com.squareup.compose.utilities

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.use
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class RememberLambdaTest {
  @Test fun theRememberedLambdaStaysTheSameAndCallsTheLatest() {
    var generation by mutableIntStateOf(0)
    val calls = mutableListOf<Int>()
    val seen = mutableListOf<(Int) -> Unit>()
    ImageComposeScene(10, 10) {
      val current = generation
      seen += rememberLambda<Int, Unit> { calls += current * 10 + it }
    }.use { scene ->
      scene.render()
      generation = 1
      scene.render()
      seen.last()(2)
      assertEquals(2, seen.size)
      assertSame(seen[0], seen[1])
      // The kept lambda, called with 2 after generation became 1, adds 1 * 10 + 2 = 12, so it ran
      // the second composition's body.
      assertEquals(listOf(12), calls)
    }
  }
}
