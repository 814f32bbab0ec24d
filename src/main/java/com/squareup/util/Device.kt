package com.squareup.util

import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The device the app runs on: its [screenSize], kept up to date as the configuration changes. */
class Device(context: Context) {
  private val size = MutableStateFlow(context.resources.configuration.screenSizeInfo())

  val screenSize: StateFlow<DeviceScreenSizeInfo> get() = size

  init {
    // This registers on the application context, so updates arrive for as long as the application
    // runs.
    context.applicationContext.registerComponentCallbacks(object : ComponentCallbacks {
      override fun onConfigurationChanged(newConfig: Configuration) {
        size.value = newConfig.screenSizeInfo()
      }

      @Deprecated("Deprecated in Java")
      override fun onLowMemory() = Unit
    })
  }

  /**
   * Only the smallest width is kept. A rotation swaps width and height but not the smallest width,
   * so the value stays equal and the StateFlow emits nothing new.
   */
  private fun Configuration.screenSizeInfo() = DeviceScreenSizeInfo(smallestScreenWidthDp)
}
