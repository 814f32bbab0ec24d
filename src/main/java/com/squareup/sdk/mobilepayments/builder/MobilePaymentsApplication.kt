package com.squareup.sdk.mobilepayments.builder

import android.app.Application

/**
 * The app's [Application]: creates the object graph once, at start, and hands it to the Activities.
 */
class MobilePaymentsApplication : Application() {
  lateinit var graph: AppGraph
    private set

  override fun onCreate() {
    super.onCreate()
    graph = AppGraph(this)
  }
}

/** The [AppGraph] of the running app. */
val android.content.Context.appGraph: AppGraph
  get() = (applicationContext as MobilePaymentsApplication).graph
