package com.squareup.sdk.mobilepayments.payment.offline

/** Tells whether payments can reach the server. */
internal interface NetworkAndSystemHealthMonitor {
  /** Whether payments can reach the server, as last checked. */
  fun isConnectedRightNow(): Boolean

  /** Checks again, so the next [isConnectedRightNow] tells how things are now. */
  fun forcePaymentConnectivityCheck()
}
