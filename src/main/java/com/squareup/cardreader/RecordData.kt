package com.squareup.cardreader

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/** One NFC record read from a card: its [type] name and its [payload]. */
@Serializable
data class RecordData(
  @ProtoNumber(1) val type: String,
  @ProtoNumber(2) val payload: String,
)
