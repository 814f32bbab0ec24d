package com.squareup.logging

/** The reader log's record of Bluetooth scans. */
interface BtScanAnalytics {
  fun logScanStartFailed(scanType: ScanType, reason: StartFailureReason)

  fun logScanStarted(scanType: ScanType)

  fun logScanStopped(scanType: ScanType)

  /** A device of [model] that a scan's filters left out. */
  fun logBondedDeviceFiltered(model: String)

  enum class ScanType { Classic, Ble }

  /** Why a scan did not start. */
  enum class StartFailureReason { AlreadyRunning, BtNotSupported, BtDisabled, NoPermission }
}
