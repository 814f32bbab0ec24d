package com.squareup.logging

import android.util.Log

/** Faults worth a look that the app survives: logged as warnings with their stack traces. */
object RemoteLog {
  private const val TAG = "RemoteLog"

  /** Logs [throwable] as a warning. */
  @JvmStatic
  fun w(throwable: Throwable) {
    Log.w(TAG, throwable)
  }
}
