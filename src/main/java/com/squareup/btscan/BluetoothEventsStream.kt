package com.squareup.btscan

import com.squareup.cardreader.WirelessConnection
import io.reactivex.Observable
import java.util.UUID

/** The device's Bluetooth broadcasts of found devices and bond changes. */
interface BluetoothEventsStream {
  /** The events from subscription on, while subscribed. */
  fun events(): Observable<Event>

  sealed class Event {
    abstract val device: WirelessConnection

    data class DeviceFound(
      override val device: WirelessConnection,
      val rssi: Int,
      val serviceUuids: List<UUID>,
    ) : Event()

    /** [device]'s bond is now [newState] (a BluetoothDevice BOND_ value). */
    data class DeviceBondStateChanged(
      override val device: WirelessConnection,
      val newState: Int,
    ) : Event()
  }
}
