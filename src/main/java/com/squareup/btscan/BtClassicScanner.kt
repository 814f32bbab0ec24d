package com.squareup.btscan

import io.reactivex.Observable

/** Finds Bluetooth Classic devices nearby. */
interface BtClassicScanner {
  /**
   * Searches for [timeoutMillis], keeping devices whose name and address match the patterns given.
   * The result's devices grow as they are found, and [DiscoveryResult.Timeout] ends them.
   */
  fun startSearch(
    timeoutMillis: Int,
    deviceNameFilterPattern: FilterPattern? = null,
    deviceAddressFilterPattern: FilterPattern? = null,
  ): BtOperationResult<Observable<DiscoveryResult>>

  fun stopSearch()
}
