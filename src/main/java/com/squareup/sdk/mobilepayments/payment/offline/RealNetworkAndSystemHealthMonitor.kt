package com.squareup.sdk.mobilepayments.payment.offline

import com.squareup.connectivity.ConnectivityMonitor
import com.squareup.connectivity.isConnectedRightNow
import kotlin.concurrent.thread

/**
 * Payments reach the server while the device has a connection and the server answered the last
 * check. A check runs when one is forced (after a payment met a network error), in the
 * background, with [serverAnswers]; until one has run, the server counts as reachable.
 */
internal class RealNetworkAndSystemHealthMonitor(
  private val connectivityMonitor: ConnectivityMonitor,
  private val serverAnswers: () -> Boolean,
) : NetworkAndSystemHealthMonitor {
  @Volatile private var serverReachable = true

  override fun isConnectedRightNow(): Boolean = connectivityMonitor.isConnectedRightNow() && serverReachable

  override fun forcePaymentConnectivityCheck() {
    thread(name = "payment-connectivity-check", isDaemon = true) { serverReachable = serverAnswers() }
  }
}
