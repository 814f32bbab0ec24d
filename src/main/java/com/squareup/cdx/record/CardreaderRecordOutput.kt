/*
 * Outputs sent outward by the record flow: either a cancel request or a wrapped
 * RecordInteractionEvent.
 */
package com.squareup.cdx.record

import com.squareup.cdx.payment.RecordInteractionEvent

sealed class CardreaderRecordOutput {
  object CancelRequested : CardreaderRecordOutput()
  data class InteractionEvent(val event: RecordInteractionEvent) : CardreaderRecordOutput()
}
