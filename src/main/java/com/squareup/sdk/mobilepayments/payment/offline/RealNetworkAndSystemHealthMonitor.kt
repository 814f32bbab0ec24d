package com.squareup.sdk.mobilepayments.payment.offline

import com.squareup.connectivity.ConnectivityMonitor
import com.squareup.connectivity.isConnectedRightNow
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Payments reach the server while the device has a connection and the server answered the last
 * check. Checks run with [serverAnswers], in the background: every [checkIntervalMillis] while
 * [monitoring] is true, and when one is forced (after a payment met a network error). Until one has
 * run, the server counts as reachable.
 */
internal class RealNetworkAndSystemHealthMonitor(
  private val connectivityMonitor: ConnectivityMonitor,
  scope: CoroutineScope,
  monitoring: Flow<Boolean>,
  checkIntervalMillis: Long,
  private val serverAnswers: () -> Boolean,
) : NetworkAndSystemHealthMonitor {
  @Volatile private var serverReachable = true

  init {
    scope.launch(Dispatchers.IO) {
      monitoring.collectLatest { on ->
        while (on) {
          serverReachable = serverAnswers()
          delay(checkIntervalMillis)
        }
      }
    }
  }

  override fun isConnectedRightNow(): Boolean = connectivityMonitor.isConnectedRightNow() && serverReachable

  override fun forcePaymentConnectivityCheck() {
    thread(name = "payment-connectivity-check", isDaemon = true) { serverReachable = serverAnswers() }
  }
}
