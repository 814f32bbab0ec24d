package com.squareup.btscan

import com.squareup.cardreader.WirelessConnection
import java.util.UUID

/** The model logged for a device whose model is not known. */
const val UNKNOWN = "UNKNOWN"

/** The signal strength of a device that was not seen by discovery itself. */
const val UNKNOWN_RSSI = Int.MIN_VALUE

/** The services of a device that was not seen by discovery itself. */
val UNKNOWN_UUIDS: List<UUID> = emptyList()

/** The device's model: its name without the serial that ends it, or [UNKNOWN]. */
fun WirelessConnection.getModel(): String =
  name?.trimEnd { it.isDigit() || it == ' ' || it == '-' }?.ifEmpty { null } ?: UNKNOWN
