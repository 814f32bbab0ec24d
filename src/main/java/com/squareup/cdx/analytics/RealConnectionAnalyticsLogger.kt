/*
 * Turns each scan outcome into one ConnectionEvent and hands it to the injected Analytics through
 * log. The private constants supply the event names.
 */
package com.squareup.cdx.analytics

import com.squareup.analytics.Analytics
import com.squareup.eventstream.v1.EventStreamEvent
import javax.inject.Inject

/** Logs reader scans to [analytics], one [ConnectionEvent] each. */
class RealConnectionAnalyticsLogger @Inject constructor(private val analytics: Analytics) : ConnectionAnalyticsLogger {
  /**
   * The parameter named analytics shadows the injected field here, so the fields are read from the
   * argument and only log reaches the logger. The failure reason becomes the event value.
   */
  override fun logScanStartFailed(analytics: ConnectionAnalytics.ScanFailedAnalytics) = log(
    ConnectionEvent(SCAN_START_FAILED, analytics.reason, analytics.connectionType, analytics.scanType),
  )

  /**
   * Start and stop events use the scan type both as their value and as their scanType field.
   */
  override fun logScanStarted(analytics: ConnectionAnalytics.ScanAnalytics) =
    log(ConnectionEvent(SCAN_STARTED, analytics.scanType, analytics.connectionType, analytics.scanType))

  override fun logScanStopped(analytics: ConnectionAnalytics.ScanAnalytics) =
    log(ConnectionEvent(SCAN_STOPPED, analytics.scanType, analytics.connectionType, analytics.scanType))

  /**
   * The device model is the value; connectionType and scanType stay null by default.
   */
  override fun logBondedDeviceFiltered(model: String) = log(ConnectionEvent(DEVICE_FILTERED, model))

  private fun log(event: ConnectionEvent) = analytics.logEvent(event)

  /** One reader-connection event, under [name] with [value]. */
  class ConnectionEvent(
    name: String,
    value: String,
    val connectionType: String? = null,
    val scanType: String? = null,
  ) : EventStreamEvent(name, value)

  private companion object {
    const val SCAN_START_FAILED = "Cardreader Scan: Start Failed"
    const val SCAN_STARTED = "Cardreader Scan: Started"
    const val SCAN_STOPPED = "Cardreader Scan: Stopped"
    const val DEVICE_FILTERED = "Cardreader Scan: Device Filtered"
  }
}
