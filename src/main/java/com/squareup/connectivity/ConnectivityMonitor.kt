package com.squareup.connectivity

/** Tells whether the device has a network connection. */
interface ConnectivityMonitor {
  fun isConnected(): Boolean
}

/** Whether the device has a network connection at this moment. */
fun ConnectivityMonitor.isConnectedRightNow(): Boolean = isConnected()
