package com.squareup.sdk.mobilepayments.builder

import android.app.Application

/**
 * The app's object graph, wired by hand from the real classes and their generated factories.
 */
class AppGraph(
  val application: Application,
)
