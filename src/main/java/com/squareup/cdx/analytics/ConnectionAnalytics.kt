package com.squareup.cdx.analytics

/** What the reader-connection analytics events are built from. */
sealed interface ConnectionAnalytics {
  /** A scan for readers over [connectionType], of [scanType], could not start for [reason]. */
  data class ScanFailedAnalytics(
    val reason: String,
    val connectionType: String,
    val scanType: String,
  ) : ConnectionAnalytics

  /** A scan for readers over [connectionType], of [scanType], started or stopped. */
  data class ScanAnalytics(
    val connectionType: String,
    val scanType: String,
  ) : ConnectionAnalytics

  /** How a reader connects, logged as [connectionType]. */
  enum class ConnectionType(val connectionType: String) {
    BLE("BLE"),
    CLASSIC("Bluetooth Classic"),
  }
}
