package com.squareup.cardreader

import kotlinx.serialization.Serializable

/** The kind of NFC application a record came from. */
@Serializable
enum class NdefApplicationType {
  NDEF_APPLICATION_TYPE_UNKNOWN,
  NDEF_APPLICATION_TYPE_LOYALTY,
  NDEF_APPLICATION_TYPE_GIFT_CARD,
}
