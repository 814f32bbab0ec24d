package com.squareup.cdx.analytics.events

import com.squareup.cdx.analytics.PeripheralAnalytics
import com.squareup.cdx.analytics.events.PeripheralEventValue.ACTION
import com.squareup.cdx.analytics.events.PeripheralEventValue.ERROR
import com.squareup.cdx.analytics.events.PeripheralEventValue.PRINTING
import com.squareup.cdx.analytics.events.PeripheralEventValue.VIEW

/** A printer-profile screen named [name] was shown. */
fun forPrinterProfilesView(
  name: String,
  profileId: String? = null,
  profileName: String? = null,
  printerId: String? = null,
  devicesCount: Int? = null,
): PrinterEs2Event = PrinterEs2Event(
  name,
  "",
  VIEW.value,
  profileId = profileId,
  profileName = profileName,
  printerId = printerId,
  devicesCount = devicesCount,
)

/** The seller did [name] on a printer-profile screen. */
fun forPrinterProfilesAction(
  name: String,
  profileId: String? = null,
  profileName: String? = null,
  printerId: String? = null,
  devicesCount: Int? = null,
): PrinterEs2Event = PrinterEs2Event(
  name,
  "",
  ACTION.value,
  profileId = profileId,
  profileName = profileName,
  printerId = printerId,
  devicesCount = devicesCount,
)

/** A printer-profile request, or a step of applying profile changes, came to [name]. */
fun forPrinterProfilesApi(
  name: String,
  failureReason: String? = null,
  profileIds: List<String>? = null,
  retryCount: Int? = null,
  profileCount: Int? = null,
  categoryCount: Int? = null,
  oldPrinterId: String? = null,
  newPrinterId: String? = null,
): PrinterEs2Event = PrinterEs2Event(
  name,
  "",
  PRINTING.value,
  failureReason = failureReason,
  profileIds = profileIds,
  retryCount = retryCount,
  profileCount = profileCount,
  categoryCount = categoryCount,
  oldPrinterId = oldPrinterId,
  newPrinterId = newPrinterId,
)

/** The printer profiles found the error [name] with the printers [printerIds]. */
fun forPrinterProfilesError(
  name: String,
  printerIds: List<String>,
): PrinterEs2Event = PrinterEs2Event(name, "", ERROR.value, printerIds = printerIds)

/** The seller changed a printer's print width; the new width is the event's value. */
fun forChangePrintWidth(
  analytics: PeripheralAnalytics.ChangePrintWidthAnalytics,
): PrinterEs2Event = PrinterEs2Event(
  CHANGE_PRINT_WIDTH_NAME,
  analytics.printWidth,
  ACTION.value,
  printerId = analytics.printerId,
)

private const val CHANGE_PRINT_WIDTH_NAME = "Printer Details change print width: width changed"
