package com.squareup.thread.executor

import android.os.Handler
import android.os.Looper

/** Runs work later on the main thread. */
class MainThread(private val handler: Handler = Handler(Looper.getMainLooper())) {
  /** Runs [runnable] on the main thread after [delayMillis]. */
  fun executeDelayed(runnable: Runnable, delayMillis: Int) {
    handler.postDelayed(runnable, delayMillis.toLong())
  }

  /** Drops [runnable] if it has not run yet. */
  fun cancel(runnable: Runnable) {
    handler.removeCallbacks(runnable)
  }
}
