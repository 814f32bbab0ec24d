package com.squareup.cdx.payment

import com.squareup.cardreader.NdefApplicationType
import com.squareup.cardreader.RecordData

/** What happens in a record read. */
sealed interface RecordInteractionEvent : InteractionEvent {
  /** Record [index] of [totalIndex], from an application of [applicationType]. */
  data class RecordRead(
    val applicationType: NdefApplicationType,
    val recordData: RecordData,
    val index: Int,
    val totalIndex: Int,
  ) : RecordInteractionEvent

  /** The read was canceled. */
  data object RecordCanceled : RecordInteractionEvent
}
