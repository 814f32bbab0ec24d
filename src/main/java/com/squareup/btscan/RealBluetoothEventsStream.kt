/*
 * Turns Android's Bluetooth found-device and bond-state broadcasts into an Rx stream. Each
 * subscription registers its own receiver, which maps every broadcast carrying a device into an
 * Event. Disposing that subscription unregisters the receiver.
 */
package com.squareup.btscan

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothDevice.ACTION_BOND_STATE_CHANGED
import android.bluetooth.BluetoothDevice.ACTION_FOUND
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.ParcelUuid
import com.squareup.cardreader.WirelessConnection
import io.reactivex.Observable

/** Android's found-device and bond-state broadcasts, received while subscribed. */
class RealBluetoothEventsStream(private val context: Context) : BluetoothEventsStream {
  override fun events(): Observable<BluetoothEventsStream.Event> = Observable.create { emitter ->
    val receiver = object : BroadcastReceiver() {
      @SuppressLint("MissingPermission")
      override fun onReceive(context: Context, intent: Intent) {
        // A broadcast without a device extra is dropped before any event is made.
        @Suppress("DEPRECATION")
        val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE) ?: return
        val connection = WirelessConnection(device.address, device.name)
        when (intent.action) {
          ACTION_FOUND -> {
            // Array entries that are not ParcelUuid are skipped, and a missing extra gives an
            // empty list.
            @Suppress("DEPRECATION")
            val uuids = intent.getParcelableArrayExtra(BluetoothDevice.EXTRA_UUID)
              ?.mapNotNull { (it as? ParcelUuid)?.uuid }
              .orEmpty()
            // A found broadcast with no RSSI extra reports Short.MIN_VALUE (-32768), which is not
            // the same as UNKNOWN_RSSI.
            val rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE).toInt()
            emitter.onNext(BluetoothEventsStream.Event.DeviceFound(connection, rssi, uuids))
          }
          // A missing bond-state extra reads as BOND_NONE.
          ACTION_BOND_STATE_CHANGED -> emitter.onNext(
            BluetoothEventsStream.Event.DeviceBondStateChanged(
              connection,
              intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE),
            ),
          )
        }
      }
    }
    val filter = IntentFilter().apply {
      addAction(ACTION_FOUND)
      addAction(ACTION_BOND_STATE_CHANGED)
    }
    context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
    // Unregisters on dispose, so the receiver does not outlive the stream.
    emitter.setCancellable { context.unregisterReceiver(receiver) }
  }
}
