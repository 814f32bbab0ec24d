/*
 * Drives Bluetooth Classic scans through Robolectric's adapter and broadcasts. The first test uses
 * the app graph's scanner: it sends ACTION_FOUND intents, then advances the main looper past the
 * scan timeout. The second builds a scanner by hand over a BluetoothUtils whose enabled state and
 * discovery result the test changes between calls. Together they check which devices a prefix
 * filter keeps, that a scan ends with Timeout and completes, and which failure startSearch reports
 * in each state.
 */
package com.squareup.btscan

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Looper
import com.squareup.btscan.FilterPattern.PrefixPattern
import com.squareup.cardreader.BluetoothUtils
import com.squareup.cdx.analytics.RealConnectionAnalyticsLogger
import com.squareup.logging.RealBtScanAnalytics
import com.squareup.sdk.mobilepayments.builder.AppGraph
import com.squareup.sdk.mobilepayments.builder.appGraph
import com.squareup.thread.enforcer.ThreadEnforcer
import com.squareup.thread.executor.MainThread
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.server.StandInServer

/** Bluetooth Classic scans of the app's scanner, with Robolectric's Bluetooth as the device's. */
@RunWith(RobolectricTestRunner::class)
class RealBtClassicScannerTest {
  // The graph's analytics and reader reports go to the stand-in server.
  private val server = StandInServer().start().also { System.setProperty(AppGraph.SERVER_URL_SETTING, it.url) }
  /**
   * The Robolectric application and its default adapter; setUp enables the adapter and found()
   * creates remote devices on it.
   */
  private val application = RuntimeEnvironment.getApplication()
  private val adapter = BluetoothAdapter.getDefaultAdapter()

  @Before fun setUp() {
    // Grants scan and connect permissions before any scan starts.
    shadowOf(application).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    shadowOf(adapter).setEnabled(true)
  }

  @After fun tearDown() = server.stop()

  @Test fun prefixScanFindsOnlyMatchingDevicesAndEndsOnItsTimeout() {
    val scanner = application.appGraph.btClassicScanner
    // Starts a 10 second scan that keeps names beginning with "r12+ "; test() records every value
    // the result stream emits.
    val results = (scanner.startSearch(10_000, PrefixPattern(listOf("r12+ "))) as BtOperationResult.Success).value.test()

    // Only the first device is kept: "R12+ Reader 01" matches the lower-case pattern, "R122
    // Reader" lacks the "+ ", and the third device has no name.
    found("00:00:00:00:00:01", "R12+ Reader 01")
    found("00:00:00:00:00:02", "R122 Reader")
    found("00:00:00:00:00:03", null)
    // Advances the looper by the full 10 seconds so the scan's timeout fires.
    ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)

    // The first emission lists the matching devices and the last is Timeout, after which the
    // stream completes.
    val devices = (results.values().first() as DiscoveryResult.Devices).devices
    assertEquals(listOf("00:00:00:00:00:01"), devices.map { it.device.address })
    assertEquals(DiscoveryResult.Timeout, results.values().last())
    results.assertComplete()
    // After the timeout the scanner is idle again, so a new start succeeds.
    assertEquals("a scan can start again after the timeout", true, scanner.startSearch(1_000) is BtOperationResult.Success)
  }

  @Test fun failedStartsReportWhyAndLeaveTheScannerIdle() {
    var discoveryStarts = false
    // isEnabled is a var and startDiscovery returns the captured flag, so the test can change both
    // between calls.
    val bluetooth = object : BluetoothUtils {
      override fun supportsBluetooth() = true
      override var isEnabled = false
      override fun hasPermission() = true
      override fun startDiscovery() = discoveryStarts
      override fun stopDiscovery() = Unit
    }
    val scanner = RealBtClassicScanner(
      RealConnectionAnalyticsLogger(application.appGraph.analytics),
      bluetooth,
      ThreadEnforcer { Looper.myLooper() == Looper.getMainLooper() },
      MainThread(),
      RealBluetoothEventsStream(application),
      RealBtScanAnalytics(),
    )

    // A disabled adapter gives BtDisabled; once enabled, a startDiscovery that returns false still
    // reports BtDisabled.
    assertEquals(BtOperationResult.Failed.BtDisabled, scanner.startSearch(1_000))
    bluetooth.isEnabled = true
    assertEquals(BtOperationResult.Failed.BtDisabled, scanner.startSearch(1_000))
    discoveryStarts = true
    // Only when discovery starts does the search succeed, and a further start while it runs gives
    // AlreadyRunning.
    assertEquals(true, scanner.startSearch(1_000) is BtOperationResult.Success)
    assertEquals(BtOperationResult.Failed.AlreadyRunning, scanner.startSearch(1_000))
  }

  /**
   * Broadcasts ACTION_FOUND for a device at the address with the given name, null meaning no name,
   * and a fixed RSSI of -60.
   */
  private fun found(address: String, name: String?) {
    val device = adapter.getRemoteDevice(address)
    shadowOf(device).setName(name)
    application.sendBroadcast(
      Intent(BluetoothDevice.ACTION_FOUND)
        .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
        .putExtra(BluetoothDevice.EXTRA_RSSI, (-60).toShort()),
    )
  }
}
