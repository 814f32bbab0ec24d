package com.squareup.cdx.analytics

/** Logs the app's scans for readers and what they filtered out. */
interface ConnectionAnalyticsLogger {
  fun logScanStartFailed(analytics: ConnectionAnalytics.ScanFailedAnalytics)

  fun logScanStarted(analytics: ConnectionAnalytics.ScanAnalytics)

  fun logScanStopped(analytics: ConnectionAnalytics.ScanAnalytics)

  /** A device of [model] that a scan's filters left out. */
  fun logBondedDeviceFiltered(model: String)
}
