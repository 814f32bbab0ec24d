/*
 * Reports connectivity by reading the platform's active network at each call.
 */
package com.squareup.connectivity

import android.content.Context
import android.net.ConnectivityManager

/** Asks Android's connectivity service for the active network. */
class AndroidConnectivityMonitor(context: Context) : ConnectivityMonitor {
  /**
   * Construction fails when the context yields no ConnectivityManager.
   */
  private val connectivityManager = checkNotNull(context.getSystemService(ConnectivityManager::class.java))

  /**
   * With no active network the info is null, which counts as not connected.
   */
  @Suppress("DEPRECATION")
  override fun isConnected(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true
}
