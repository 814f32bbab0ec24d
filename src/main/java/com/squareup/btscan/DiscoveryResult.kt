package com.squareup.btscan

/** What a search reports: the devices found so far, then its end. */
sealed class DiscoveryResult {
  data class Devices(val devices: List<Discovery>) : DiscoveryResult()

  /** The search ended, at its timeout or stopped. */
  data object Timeout : DiscoveryResult()
}
