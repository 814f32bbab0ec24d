package com.squareup.crash

import android.util.Log

/** Notes of what the app did, kept in the log so that a crash report can show the way to it. */
object Breadcrumb {
  private const val TAG = "Breadcrumb"

  /** Leaves [message] as a breadcrumb. */
  @JvmStatic
  fun drop(message: String) {
    Log.i(TAG, message)
  }
}
