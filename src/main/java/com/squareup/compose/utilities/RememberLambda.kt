/*
 * Gives composables a function value whose identity survives recomposition while its behavior
 * follows the caller's latest argument. Each overload pairs rememberUpdatedState, which rewrites a
 * State on every recomposition, with remember, which builds the forwarding wrapper once per call
 * site.
 */
package com.squareup.compose.utilities

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import kotlin.jvm.JvmName

// Each function returns a stable lambda that forwards to the most recent [lambda] passed in.

@Composable
fun rememberLambda(lambda: () -> Unit): () -> Unit {
  val latestLambda = rememberUpdatedState(lambda)
  // Since the wrapper is built once, the returned reference stays equal across recompositions, and
  // it reads the State only when invoked, so it calls whichever lambda was passed last.
  return remember<() -> Unit> { { latestLambda.value() } }
}

@Composable
fun rememberNullableLambda(lambda: (() -> Unit)?): () -> Unit {
  val latestLambda = rememberUpdatedState(lambda)
  // A null argument still yields a non-null function, and calling it while the latest value is
  // null does nothing.
  return remember<() -> Unit> { { latestLambda.value?.invoke() } }
}

@Composable
fun <A, B> rememberLambda(lambda: (A) -> B): (A) -> B {
  val latestLambda = rememberUpdatedState(lambda)
  // Unlike the other overloads, this wrapper passes back the latest lambda's result.
  return remember<(A) -> B> { { a: A -> latestLambda.value(a) } }
}

@Composable
@JvmName("rememberNullableLambda")
fun <A> rememberNullableLambda(lambda: ((A) -> Unit)?): (A) -> Unit {
  val latestLambda = rememberUpdatedState(lambda)
  return remember<(A) -> Unit> { { a: A -> latestLambda.value?.invoke(a) } }
}

@Composable
fun <A, B> rememberLambda(lambda: (A, B) -> Unit): (A, B) -> Unit {
  val latestLambda = rememberUpdatedState(lambda)
  return remember<(A, B) -> Unit> { { a: A, b: B -> latestLambda.value(a, b) } }
}

@Composable
fun <A, B, C> rememberLambda(lambda: (A, B, C) -> Unit): (A, B, C) -> Unit {
  val latestLambda = rememberUpdatedState(lambda)
  return remember<(A, B, C) -> Unit> { { a: A, b: B, c: C -> latestLambda.value(a, b, c) } }
}

@Composable
fun <A, B, C, D> rememberLambda(lambda: (A, B, C, D) -> Unit): (A, B, C, D) -> Unit {
  val latestLambda = rememberUpdatedState(lambda)
  return remember<(A, B, C, D) -> Unit> {
    { a: A, b: B, c: C, d: D -> latestLambda.value(a, b, c, d) }
  }
}
