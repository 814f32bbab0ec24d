package com.squareup.sdk.mobilepayments.payment.offline

import com.squareup.connectivity.ConnectivityMonitor
import com.squareup.connectivity.isConnectedRightNow

/**
 * Keeps the device's connectivity from its first check until a check is forced, so the payments
 * of one session see one answer until a payment finds the network failing.
 */
internal class RealNetworkAndSystemHealthMonitor(
  private val connectivityMonitor: ConnectivityMonitor,
) : NetworkAndSystemHealthMonitor {
  @Volatile private var connected: Boolean? = null

  override fun isConnectedRightNow(): Boolean = connected ?: check()

  override fun forcePaymentConnectivityCheck() {
    check()
  }

  private fun check(): Boolean = connectivityMonitor.isConnectedRightNow().also { connected = it }
}
