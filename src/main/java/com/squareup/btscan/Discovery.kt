package com.squareup.btscan

import com.squareup.cardreader.WirelessConnection
import io.reactivex.Observable
import java.util.UUID

/** A device a scan found: its [device], signal strength [rssi] and advertised [serviceUuids]. */
data class Discovery(
  val device: WirelessConnection,
  val rssi: Int,
  val serviceUuids: List<UUID>,
)

/** This device as found with [rssi] and [serviceUuids]. */
fun WirelessConnection.toDeviceFound(rssi: Int, serviceUuids: List<UUID>) = Discovery(this, rssi, serviceUuids)

/** Every device found so far, after each new one; a device found again replaces the earlier. */
fun Observable<Discovery>.accumulateDevices(): Observable<DiscoveryResult> =
  scan(emptyList<Discovery>()) { found, discovery ->
    found.filterNot { it.device.address == discovery.device.address } + discovery
  }
    .skip(1)
    .map { DiscoveryResult.Devices(it) }
