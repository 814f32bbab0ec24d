/*
 * Writes every scan event as one INFO line under the BtScan tag, built from the names of the scan
 * type and reason enums.
 */
package com.squareup.logging

import logcat.LogPriority
import logcat.logcat

/** Writes the scans to the device log under the tag `BtScan`. */
class RealBtScanAnalytics : BtScanAnalytics {
  override fun logScanStartFailed(scanType: BtScanAnalytics.ScanType, reason: BtScanAnalytics.StartFailureReason) =
    log { "$scanType scan did not start: $reason" }

  override fun logScanStarted(scanType: BtScanAnalytics.ScanType) = log { "$scanType scan started" }

  override fun logScanStopped(scanType: BtScanAnalytics.ScanType) = log { "$scanType scan stopped" }

  override fun logBondedDeviceFiltered(model: String) = log { "device filtered out: $model" }

  /**
   * The message lambda is passed through to logcat, so the string need not be built when INFO is
   * not logged.
   */
  private fun log(message: () -> String) = logcat("BtScan", LogPriority.INFO, message)
}
