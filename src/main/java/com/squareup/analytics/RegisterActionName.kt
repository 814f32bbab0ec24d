package com.squareup.analytics

/** The names of actions that the event stream logs, each as its logged [value]. */
enum class RegisterActionName(val value: String) {
  PRINTER_DRIVEN_CASH_DRAWER_OPENED("Printer Driven Cash Drawer Opened"),
}
