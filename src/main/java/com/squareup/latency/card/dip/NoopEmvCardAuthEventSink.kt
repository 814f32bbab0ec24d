/*
 * Do-nothing EmvCardAuthEventSink bound as the app-scoped singleton: sendEvent discards its
 * arguments, so the events flow never emits.
 */
package com.squareup.latency.card.dip

import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import shadow.com.squareup.anvil.annotations.ContributesBinding

@SingleIn(AppScope::class)
@ContributesBinding(AppScope::class)
class NoopEmvCardAuthEventSink @Inject constructor() : EmvCardAuthEventSink {
  /**
   * One extra buffer slot with DROP_OLDEST keeps emits from suspending, though nothing here emits.
   */
  override val events: MutableSharedFlow<EmvCardAuthInteraction> =
    MutableSharedFlow(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

  override fun sendEvent(
    timestamp: Long,
    contactless: Boolean
  ) = Unit
}
