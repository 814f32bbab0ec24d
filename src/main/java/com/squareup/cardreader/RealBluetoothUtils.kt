/*
 * Answers BluetoothUtils by looking up the BluetoothAdapter from the system BluetoothManager on
 * every access. When the device has no adapter, support, enabled and startDiscovery all read
 * false, and stopDiscovery does nothing.
 */
package com.squareup.cardreader

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager

/** [BluetoothUtils] over the device's [BluetoothAdapter]. */
@SuppressLint("MissingPermission")
class RealBluetoothUtils(private val context: Context) : BluetoothUtils {
  private val adapter: BluetoothAdapter?
    get() = context.getSystemService(BluetoothManager::class.java)?.adapter

  override fun supportsBluetooth(): Boolean = adapter != null

  override val isEnabled: Boolean get() = adapter?.isEnabled == true

  /**
   * True only when both the scan and connect permissions are granted; either one missing gives
   * false.
   */
  override fun hasPermission(): Boolean = PERMISSIONS.all {
    context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED
  }

  override fun startDiscovery(): Boolean = adapter?.startDiscovery() == true

  override fun stopDiscovery() {
    adapter?.cancelDiscovery()
  }

  private companion object {
    val PERMISSIONS = listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
  }
}
