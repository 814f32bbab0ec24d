package com.squareup.cdx.analytics

/** What the peripheral analytics events are built from. */
sealed interface PeripheralAnalytics {
  /**
   * One attempt to print on the printer of [hardwareInfo]: its [errorMessage] if it failed, and how
   * many attempts, and how long in all, it took to acquire the printer's port.
   */
  data class PrintAttemptAnalytics(
    val hardwareInfo: HardwareInfo,
    val errorMessage: String?,
    val portAcquisitionAttempts: Int,
    val portAcquisitionAccumulatedDurationMs: Long,
  ) : PeripheralAnalytics

  /** The seller changed the print width of the printer [printerId] to [printWidth]. */
  data class ChangePrintWidthAnalytics(
    val printerId: String,
    val printWidth: String,
  ) : PeripheralAnalytics

  /** The hardware a peripheral event is about, known by its [id] if it has one. */
  data class HardwareInfo(
    val id: String?,
  )
}
