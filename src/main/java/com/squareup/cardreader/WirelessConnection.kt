package com.squareup.cardreader

/** A wireless device as a scan saw it: its [address] and its advertised [name], if any. */
data class WirelessConnection(
  val address: String?,
  val name: String?,
)
