package com.squareup.coroutines.util

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * This state flow with [transform] applied. Nothing is cached: each read of [StateFlow.value]
 * runs [transform] on the current value, and collectors get each distinct transformed value.
 */
fun <T, R> StateFlow<T>.mapStateFlow(transform: (T) -> R): StateFlow<R> =
  MappedStateFlow(this, transform)

@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
private class MappedStateFlow<T, R>(
  private val source: StateFlow<T>,
  private val transform: (T) -> R,
) : StateFlow<R> {
  override val value: R get() = transform(source.value)

  override val replayCache: List<R> get() = listOf(value)

  override suspend fun collect(collector: FlowCollector<R>): Nothing {
    source.map(transform).distinctUntilChanged().collect(collector)
    error("A state flow never completes")
  }
}
