/*
 * Wraps composable blocks in trace sections only while tracing is active; overloads take an eager
 * or lazily built label and return Unit or the block's value.
 */
package com.squareup.compose.utilities

import androidx.compose.runtime.Composable
import papa.SafeTrace

@Composable
public inline fun safeTraceComposable(label: () -> String, block: @Composable () -> Unit) {
  // Read once, so the section ends only if it began, even if tracing toggles during block.
  val shouldEndSection = SafeTrace.isCurrentlyTracing()
  if (shouldEndSection) {
    // The label lambda runs only when tracing, so untraced calls skip building it.
    SafeTrace.beginSection(label())
  }

  block()

  if (shouldEndSection) {
    SafeTrace.endSection()
  }
}

@Composable
public inline fun safeTraceComposable(label: String, block: @Composable () -> Unit) {
  val shouldEndSection = SafeTrace.isCurrentlyTracing()
  if (shouldEndSection) {
    SafeTrace.beginSection(label)
  }

  block()

  if (shouldEndSection) {
    SafeTrace.endSection()
  }
}

@Composable
public inline fun <T> safeTraceComposable(label: () -> String, block: @Composable () -> T): T {
  val shouldEndSection = SafeTrace.isCurrentlyTracing()
  if (shouldEndSection) {
    SafeTrace.beginSection(label())
  }

  // Held so the section closes before the value returns.
  val result = block()

  if (shouldEndSection) {
    SafeTrace.endSection()
  }

  return result
}

@Composable
public inline fun <T> safeTraceComposable(label: String, block: @Composable () -> T): T {
  val shouldEndSection = SafeTrace.isCurrentlyTracing()
  if (shouldEndSection) {
    SafeTrace.beginSection(label)
  }

  val result = block()

  if (shouldEndSection) {
    SafeTrace.endSection()
  }

  return result
}
