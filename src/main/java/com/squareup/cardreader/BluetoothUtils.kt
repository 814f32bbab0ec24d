package com.squareup.cardreader

/** The device's Bluetooth: whether it can be used, and its discovery of Classic devices. */
interface BluetoothUtils {
  fun supportsBluetooth(): Boolean

  val isEnabled: Boolean

  /** Whether the app may scan for and connect to devices. */
  fun hasPermission(): Boolean

  /** Starts discovering devices; false when Bluetooth refused to. */
  fun startDiscovery(): Boolean

  fun stopDiscovery()
}
