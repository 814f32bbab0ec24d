/*
 * Builds a printer event from one print attempt. It passes the stream name, the action name's
 * string and the hardware info up to PrinterEs1Event, and copies the attempt's error and
 * port-acquisition figures into its own fields. The companion supplies the cash-drawer-opened
 * variant.
 */
package com.squareup.cdx.analytics.events

import com.squareup.analytics.RegisterActionName
import com.squareup.cdx.analytics.PeripheralAnalytics
import com.squareup.eventstream.v1.EventStream

open class PrintAttemptEs1Event(
  name: EventStream.Name,
  value: RegisterActionName,
  printAttempt: PeripheralAnalytics.PrintAttemptAnalytics
) : PrinterEs1Event(
  name,
  value.value,
  printAttempt.hardwareInfo
) {
  val errorMessage: String? = printAttempt.errorMessage
  val portAcquisitionAttempts: Int = printAttempt.portAcquisitionAttempts
  val portAcquisitionAccumulatedDurationMs: Long =
    printAttempt.portAcquisitionAccumulatedDurationMs
  /**
   * Taken from the same hardwareInfo given to the superclass; it is null whenever that id is null.
   */
  val printTargetId: String? = printAttempt.hardwareInfo.id

  companion object {
    /**
     * Fixes the name to ACTION and the value to PRINTER_DRIVEN_CASH_DRAWER_OPENED; only the
     * attempt varies.
     */
    fun forPrinterDrivenCashDrawerOpened(
      printAttempt: PeripheralAnalytics.PrintAttemptAnalytics
    ): PrintAttemptEs1Event {
      return PrintAttemptEs1Event(
        name = EventStream.Name.ACTION,
        value = RegisterActionName.PRINTER_DRIVEN_CASH_DRAWER_OPENED,
        printAttempt = printAttempt
      )
    }
  }
}
