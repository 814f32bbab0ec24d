/*
 * Runs one classic Bluetooth discovery at a time and returns found devices as an Observable.
 * startSearch checks, in order, whether a search is already running, Bluetooth support, whether
 * Bluetooth is enabled, permission, and whether discovery starts. Each failure is logged to both
 * analytics sinks and returned as a result. On success it sets isSearching, schedules onTimeout
 * and returns the event pipeline from bluetoothDevices. That stream ends when stopSearch emits on
 * stopSearchRelay, whether stopSearch is called directly or by the timer, and the stream then
 * appends Timeout.
 */
package com.squareup.btscan

import android.bluetooth.BluetoothDevice.BOND_BONDED
import android.bluetooth.BluetoothDevice.BOND_NONE
import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.btscan.BluetoothEventsStream.Event.DeviceBondStateChanged
import com.squareup.btscan.BluetoothEventsStream.Event.DeviceFound
import com.squareup.btscan.BtOperationResult.Failed.AlreadyRunning
import com.squareup.btscan.BtOperationResult.Failed.BtDisabled
import com.squareup.btscan.BtOperationResult.Failed.BtNotSupported
import com.squareup.btscan.BtOperationResult.Failed.BtPermissionNotGranted
import com.squareup.btscan.BtOperationResult.Success
import com.squareup.btscan.DiscoveryResult.Timeout
import com.squareup.btscan.FilterPattern.PrefixPattern
import com.squareup.cardreader.BluetoothUtils
import com.squareup.cardreader.WirelessConnection
import com.squareup.cdx.analytics.ConnectionAnalytics
import com.squareup.cdx.analytics.ConnectionAnalyticsLogger
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.logging.BtScanAnalytics
import com.squareup.logging.BtScanAnalytics.ScanType
import com.squareup.logging.BtScanAnalytics.StartFailureReason
import com.squareup.thread.Main
import com.squareup.thread.enforcer.ThreadEnforcer
import com.squareup.thread.executor.MainThread
import com.squareup.util.rx2.mapNotNull
import io.reactivex.Observable
import io.reactivex.Observable.just
import java.util.regex.Pattern
import javax.inject.Inject

@SingleIn(AppScope::class)
public class RealBtClassicScanner @Inject constructor(
  private val connectionAnalyticsLogger: ConnectionAnalyticsLogger,
  private val bluetoothUtils: BluetoothUtils,
  @Main private val threadEnforcer: ThreadEnforcer,
  private val mainThread: MainThread,
  private val bluetoothEventsStream: BluetoothEventsStream,
  private val btScanAnalytics: BtScanAnalytics
) : BtClassicScanner {
  /**
   * Guards against overlapping starts. It is set only after discovery has started and cleared by
   * stopSearch, and it is a plain field read and written under the thread enforcer.
   */
  private var isSearching = false

  // Emits once a search is stopped, ending the current device stream.
  private val stopSearchRelay = PublishRelay.create<StopSearch>()

  override fun startSearch(
    timeoutMillis: Int,
    deviceNameFilterPattern: FilterPattern?,
    deviceAddressFilterPattern: FilterPattern?
  ): BtOperationResult<Observable<DiscoveryResult>> {
    // Confines the call to the thread guarded by the @Main enforcer, because isSearching and the
    // scheduled timeout are not synchronized.
    threadEnforcer.confine()
    // The checks run in a fixed order and the first failure decides the result, so a second start
    // while Bluetooth is off still returns AlreadyRunning.
    if (isSearching) {
      btScanAnalytics.logScanStartFailed(ScanType.Classic, StartFailureReason.AlreadyRunning)
      connectionAnalyticsLogger.logScanStartFailed(
        ConnectionAnalytics.ScanFailedAnalytics(
        StartFailureReason.AlreadyRunning.toString(),
          connectionType = ConnectionAnalytics.ConnectionType.CLASSIC.connectionType,
          scanType = ScanType.Classic.toString()
        ))
      return AlreadyRunning
    }

    if (!bluetoothUtils.supportsBluetooth()) {
      btScanAnalytics.logScanStartFailed(ScanType.Classic, StartFailureReason.BtNotSupported)
      connectionAnalyticsLogger.logScanStartFailed(
        ConnectionAnalytics.ScanFailedAnalytics(
        StartFailureReason.BtNotSupported.toString(),
          connectionType = ConnectionAnalytics.ConnectionType.CLASSIC.connectionType,
          scanType = ScanType.Classic.toString()
        ))
      return BtNotSupported
    }

    if (!bluetoothUtils.isEnabled) {
      btScanAnalytics.logScanStartFailed(ScanType.Classic, StartFailureReason.BtDisabled)
      connectionAnalyticsLogger.logScanStartFailed(
        ConnectionAnalytics.ScanFailedAnalytics(
          StartFailureReason.BtDisabled.toString(),
          connectionType = ConnectionAnalytics.ConnectionType.CLASSIC.connectionType,
          scanType = ScanType.Classic.toString()
        ))
      return BtDisabled
    }

    if (!bluetoothUtils.hasPermission()) {
      btScanAnalytics.logScanStartFailed(ScanType.Classic, StartFailureReason.NoPermission)
      connectionAnalyticsLogger.logScanStartFailed(
        ConnectionAnalytics.ScanFailedAnalytics(
        StartFailureReason.NoPermission.toString(),
          connectionType = ConnectionAnalytics.ConnectionType.CLASSIC.connectionType,
          scanType = ScanType.Classic.toString()
        ))
      return BtPermissionNotGranted
    }

    // If the adapter refuses to start discovery, the failure is logged and returned with the
    // BtDisabled reason and result.
    if (!bluetoothUtils.startDiscovery()) {
      btScanAnalytics.logScanStartFailed(ScanType.Classic, StartFailureReason.BtDisabled)
      connectionAnalyticsLogger.logScanStartFailed(
        ConnectionAnalytics.ScanFailedAnalytics(
        StartFailureReason.BtDisabled.toString(),
          connectionType = ConnectionAnalytics.ConnectionType.CLASSIC.connectionType,
          scanType = ScanType.Classic.toString()
        ))
      return BtDisabled
    }
    // Set only here, so a failed start leaves the scanner free to be started again.
    isSearching = true

    btScanAnalytics.logScanStarted(ScanType.Classic)
    connectionAnalyticsLogger.logScanStarted(
      ConnectionAnalytics.ScanAnalytics(
      connectionType = ConnectionAnalytics.ConnectionType.CLASSIC.connectionType,
       scanType = ScanType.Classic.toString()
      ))
    // For timeoutMillis = 12000, stopSearch runs about 12 s later unless a manual stopSearch
    // cancels it first.
    mainThread.executeDelayed(onTimeout, timeoutMillis)

    // Timeout is concatenated after the device stream completes, so it follows any stop, not only
    // the timer firing.
    return Success(
      bluetoothDevices(deviceNameFilterPattern, deviceAddressFilterPattern)
        .concatWith(just(Timeout))
    )
  }

  /**
   * A single Runnable instance is kept so that mainThread.cancel in stopSearch can match the
   * callback scheduled by startSearch.
   */
  private val onTimeout = Runnable { stopSearch() }

  /**
   * Has no isSearching check, so calling it while idle still stops discovery, emits on the relay
   * and logs a stop.
   */
  override fun stopSearch() {
    threadEnforcer.confine()
    mainThread.cancel(onTimeout)
    isSearching = false
    bluetoothUtils.stopDiscovery()
    // Completes every open device stream through takeUntil in bluetoothDevices, which lets
    // concatWith emit Timeout.
    stopSearchRelay.accept(StopSearch)
    btScanAnalytics.logScanStopped(ScanType.Classic)
    connectionAnalyticsLogger.logScanStopped(ConnectionAnalytics.ScanAnalytics(
        connectionType = ConnectionAnalytics.ConnectionType.CLASSIC.connectionType,
        scanType = ScanType.Classic.toString()
      ))
  }

  /**
   * The pipeline runs takeUntil, then the event-type filter, then a mapper that drops disallowed
   * devices by returning null. distinct() then drops any Discovery equal to one already emitted
   * before accumulation.
   */
  private fun bluetoothDevices(
    deviceNameFilterPattern: FilterPattern?,
    deviceAddressFilterPattern: FilterPattern?
  ): Observable<DiscoveryResult> = bluetoothEventsStream.events()
    .takeUntil(stopSearchRelay)
    .filter(BluetoothDevicesFilter)
    .mapNotNull(
        BluetoothDevicesMapper(
            this,
            deviceNameFilterPattern,
            deviceAddressFilterPattern
        )
    )
    .distinct()
    .accumulateDevices()

  /**
   * Rejects a null or blank address outright. Each non-null filter whose compiled pattern is
   * non-null must then find a match. A null name is tested as an empty string.
   */
  private fun WirelessConnection.isAllowed(
    deviceNameFilterPattern: FilterPattern?,
    deviceAddressFilterPattern: FilterPattern?
  ): Boolean {
    val address = address
    if (address == null || address.isBlank()) return false

    if (deviceAddressFilterPattern != null) {
      val pattern = deviceAddressFilterPattern.compile()
      // Each alternative in the compiled pattern is anchored with ^, so find() amounts to a
      // case-insensitive prefix test. For example, prefix "00:11" accepts "00:11:22:33:44:55".
      if (pattern != null && !pattern.matcher(address).find()) {
        return false
      }
    }

    if (deviceNameFilterPattern != null) {
      val pattern = deviceNameFilterPattern.compile()
      if (pattern != null && !pattern.matcher(name ?: "").find()) {
        return false
      }
    }
    return true
  }

  // Matches any of the prefixes, ignoring case.
  private fun FilterPattern.compile(): Pattern? = when (this) {
    is PrefixPattern -> prefixes.map { prefix ->
      Regex.escape(prefix)
    }.joinToString(separator = "|") { "^$it" }.let {
      // Prefixes "AB" and "C.D" are quoted and joined as ^\QAB\E|^\QC.D\E. The dot is therefore
      // literal, and "ab12" matches because case is ignored.
      Pattern.compile(it, Pattern.CASE_INSENSITIVE)
    }
  }

  /**
   * Passes only DeviceFound events and bond changes whose new state is BOND_NONE. All other events
   * are dropped before the mapper runs.
   */
  private object BluetoothDevicesFilter : (BluetoothEventsStream.Event) -> Boolean {
    override fun invoke(event: BluetoothEventsStream.Event): Boolean {
      with(event) {
        return this is DeviceFound || (this is DeviceBondStateChanged && newState == BOND_NONE)
      }
    }
  }

  /**
   * Returns null to drop an event. scanner supplies the scope for isAllowed and the
   * scanner's loggers.
   */
  private class BluetoothDevicesMapper(
    private val scanner: RealBtClassicScanner,
    private val deviceNameFilterPattern: FilterPattern?,
    private val deviceAddressFilterPattern: FilterPattern?
  ) : (BluetoothEventsStream.Event) -> Discovery? {
    override fun invoke(event: BluetoothEventsStream.Event): Discovery? {
      with(event) {
        return when (this) {
          is DeviceFound -> {
            // A found device that fails the filters is logged with an UNKNOWN model and dropped.
            // No device model is read on this path.
            if (!with(scanner) {
                device.isAllowed(deviceNameFilterPattern, deviceAddressFilterPattern)
              }
            ) {
               scanner.btScanAnalytics.logBondedDeviceFiltered(
                model = UNKNOWN
              )
              scanner.connectionAnalyticsLogger.logBondedDeviceFiltered(UNKNOWN)
              return null
            }
            device.toDeviceFound(rssi, serviceUuids)
          }

          is DeviceBondStateChanged -> {
            // A device entering BOND_BONDED yields null. Any other bond change is re-checked
            // against the same filters.
            if (newState == BOND_BONDED) null else {
              if (!with(scanner) {
                  device.isAllowed(deviceNameFilterPattern, deviceAddressFilterPattern)
                }
              ) {
                // Unlike the DeviceFound path, this path logs the filtered device's own model from
                // getModel().
                scanner.btScanAnalytics.logBondedDeviceFiltered(
                  model = device.getModel()
                )
                scanner.connectionAnalyticsLogger.logBondedDeviceFiltered(
                  device.getModel()
                )
                return null
              }
              // The bond event has no rssi or serviceUuids to pass, so the device is reported with
              // UNKNOWN_RSSI and UNKNOWN_UUIDS.
              device.toDeviceFound(UNKNOWN_RSSI, UNKNOWN_UUIDS)
            }
          }
          else -> throw AssertionError("Unexpected bluetooth event $this")
        }
      }
    }
  }
}
