/*
 * Lists the fixed strings that peripheral analytics uses: catalog identifiers, event names and
 * generic event-kind labels for scanners, scales, cash drawers, printers, BLE connections, reader
 * payments and app notifications. Each constant stores its string in value, and getName returns
 * that string to satisfy NamedEvent. As a result, the string is what leaves the enum, not the
 * constant's own name.
 */
package com.squareup.cdx.analytics.events

import com.squareup.analytics.NamedEvent

/**
 * Renaming a constant leaves the reported text unchanged, but editing its string changes what
 * getName returns.
 */
enum class PeripheralEventValue(val value: String) : NamedEvent {
  /**
   * The catalog entries hold lowercase underscore identifiers instead of titles. The enum does not
   * mark the difference, so both kinds are returned the same way by getName.
   */
  BARCODE_SCANNER_CATALOG("scanner_events"),
  BARCODE_SCANNER_CONNECTED("Barcode Scanner Connected"),
  BARCODE_SCANNER_DISCONNECTED("Barcode Scanner Disconnected"),
  BARCODE_SCANNER_SUCCESSFUL_SCAN("Successful Barcode Scan"),
  BARCODE_SCANNER_FAILED_SCAN("Failed Barcode Scan"),
  BARCODE_SCANNER_UNEXPECTED_MODIFIER("Barcode Scanners: Unexpected Modifier"),
  BARCODE_SCANNER_UNSUPPORTED_MODIFIER("Barcode Scanners: Unsupported Modifier"),
  BARCODE_SCANNER_UNKNOWN_SCANNER("Barcode Scanners: Unknown Scanner"),

  SCALE_CATALOG("scales_events"),
  SCALE_EVENT_NAME("Scales"),
  SCALE_CONNECTED("Scale: Connected"),
  SCALE_DISCONNECTED("Scale: Disconnected"),

  SCALE_READ_FAIL("Scale: Read Fail"),
  SCALE_READ_SUCCESS("Scale: Read Success"),

  SCANNER_SCALE_CATALOG("scanner_scale_events"),
  /**
   * Its string is identical to ACTION's, so getName cannot tell these two apart; only the constant
   * identity differs.
   */
  SCANNER_SCALE_EVENT_NAME("Action"),
  SCANNER_SCALE_CONNECTED("Connected"),
  SCANNER_SCALE_DISCONNECTED("Disconnected"),
  SCANNER_SCALE_WEIGHT_READ_FAIL("Weight Read Fail"),
  SCANNER_SCALE_WEIGHT_READ_SUCCESS("Weight Read Success"),
  SCANNER_SCALE_UNITS_IDENTIFICATION("Units Identification"),

  /** Drawer events */
  PRINTER_DRIVEN_CASH_DRAWER_OPENED("Printer Driven Cash Drawer Opened"),

  CASH_DRAWER_CATALOG("cashdrawer_events"),
  CASH_DRAWER_CONNECTED("Cash Drawer Connected"),
  CASH_DRAWER_DISCONNECTED("Cash Drawer Disconnected"),
  CASH_DRAWER_OPENED("Cash Drawers Opened"),

  PRINTER_CATALOG("printer_events"),
  /**
   * The value still contains the literal %s. getName returns it unformatted, so any substitution
   * has to be done on the returned string.
   */
  PRINTER_STATION_SETTINGS("Printer Station Settings: %s"),

  BLE_CONNECTION_DISCONNECTED("BLE Connection Was Disconnected"),
  BLE_CONNECTION_ENQUEUED("BLE Connection Attempt Was Enqueued"),
  BLE_CONNECTION_FAILURE("BLE Connection Attempt Failed"),
  BLE_CONNECTION_SUCCESS("BLE Connection Attempt Succeeded"),

  CONTACTLESS_PAYMENT_COMPLETE_APPROVED("Contactless Payment Complete: Approved"),
  CONTACTLESS_PAYMENT_COMPLETE_APPROVED_OFFLINE("Contactless Payment Complete: Approved Offline"),
  CONTACTLESS_PAYMENT_COMPLETE_DECLINED("Contactless Payment Complete: Declined"),
  /**
   * The constant says TERMINATED but the reported text says Canceled, so the logged name does not
   * match the constant name. The same applies to PAYMENT_COMPLETE_TERMINATED.
   */
  CONTACTLESS_PAYMENT_COMPLETE_TERMINATED("Contactless Payment Complete: Canceled"),
  CONTACTLESS_PAYMENT_COMPLETE_TIMEOUT("Contactless Payment Complete: Timeout"),
  CONTACTLESS_PAYMENT_ERROR_PRESENT_AGAIN(
    "Contactless Payment: Contactless Card Error Present Card Again"
  ),
  CONTACTLESS_PAYMENT_STARTING_PAYMENT("Starting Contactless Payment on Reader"),

  INIT_CORE_DUMP_FOUND("Core Dump Found"),

  PAYMENT_CARD_ERROR("Card Error"),
  PAYMENT_COMPLETE_APPROVED("Payment Complete: Approved"),
  PAYMENT_COMPLETE_DECLINED("Payment Complete: Declined"),
  PAYMENT_COMPLETE_TERMINATED("Payment Complete: Canceled"),
  PAYMENT_EVENT_START_PAYMENT("Payment event: START_PAYMENT"),
  PAYMENT_MAGSWIPE_FAILURE("Magswipe Failure"),
  PAYMENT_MAGSWIPE_SUCCESS("Magswipe Success"),
  PAYMENT_STARTING_PAYMENT_ON_READER("Starting Payment on Reader"),
  READER_BATTERY_LEVEL("Battery Level"),
  READER_FIRMARE_UPDATE_STARTED("Firmware update started"),
  READER_ERROR("Reader System Error"),

  NETWORK_FAILURE("Network Failure"),
  NETWORK_SUCCESS("Network Success"),

  TMN_TRANSACTION_CARD_WRITE_STARTED("Tmn card write started"),
  ABLE_TO_START_MIRYO("Able To Start Miryo"),
  SHOULD_ENTER_MIRYO("Should Enter Miryo State After Failure"),
  SHOULD_NOT_ENTER_MIRYO("Should Not Enter Miryo State After Failure"),
  SENDING_PACKET_DATA("Sending Tmn Packet Data"),
  SENT_PACKET_DATA("Sent Tmn Packet Data"),
  SENDING_READER_TMN_DATA("Sending Reader Tmn Data"),
  STARTING_PAYMENT_ON_READER("Starting Tmn Payment On Reader"),
  PLAYED_AUDIO_MESSAGE("Played Tmn Audio Message"),
  RECORD_SUCCESS("Record Interaction Success"),
  RECORD_ERROR("Record Interaction Error"),

  // Emvsf App Notification events
  NOTIFICATION_QUEUED("[EMVSF App Notifications] Notification queued"),
  NOTIFICATION_DEQUEUED("[EMVSF App Notifications] Notification dequeued"),
  NOTIFICATION_FAILED_TO_QUEUE("[EMVSF App Notifications] Failed to queue notification"),
  NOTIFICATION_SUCCESSFULLY_DELIVERED("[EMVSF App Notifications] Successfully delivered notification"),
  /**
   * The two literals concatenate into one name, with the single space at the join coming from the
   * first literal.
   */
  NOTIFICATION_SUCCESSFULLY_DELIVERED_AND_RECONNECTED_TO_INTERNET("[EMVSF App Notifications] " +
      "Successfully delivered notification and reconnected to internet"),

  READER_CATALOG("reader_telemetry"),
  CONNECTION_CATALOG("cdx_connection_events"),
  SPE_CATALOG("spe_eventlog"),
  SQ_TMS("sq_tms"),

  /**
   * These are short generic labels rather than specific events. ACTION duplicates
   * SCANNER_SCALE_EVENT_NAME's text.
   */
  ACTION("Action"),
  ERROR("Error"),
  PRINTING("Printing"),
  VIEW("View"),
  /**
   * The semicolon ends the constant list; Kotlin requires it before the enum can declare members
   * such as getName.
   */
  READER("Reader");

  /**
   * Returns value unchanged, so every constant reports exactly its constructor string.
   */
  override fun getName(): String {
    return value
  }
}
