package com.squareup.unifiedeventing

import com.squareup.protos.unifiedeventing.messages.Application
import com.squareup.protos.unifiedeventing.messages.Context
import com.squareup.protos.unifiedeventing.messages.Device
import android.content.Context as AndroidContext

/**
 * The [CurrentState] of this app on this device: each message's context holds the device and the
 * application, with the size of the screen as [appContext] shows it when the message is built.
 * The entity is not known until someone sets it.
 */
internal class ContextCurrentState(
  private val appContext: AndroidContext,
  private val deviceBuilder: Device.Builder,
  private val applicationBuilder: Application.Builder,
) : CurrentState {
  @Volatile override var entityType: String? = null

  @Volatile override var entityId: String? = null

  override fun contextBuilder(): Context.Builder {
    val metrics = appContext.resources.displayMetrics
    val application = synchronized(applicationBuilder) {
      applicationBuilder.width_px(metrics.widthPixels).height_px(metrics.heightPixels).build()
    }
    return Context.Builder()
      .device(deviceBuilder.build())
      .application(application)
  }
}
