package com.squareup.cardreaders

import logcat.LogPriority
import logcat.logcat

/** Logs each state a workflow renders in, once per change, under [name]. */
class StateLogger(private val name: String) {
  private var lastState: Any? = null

  fun onRendered(state: Any?) {
    if (state == lastState) return
    lastState = state
    logcat(name, LogPriority.DEBUG) { "state: $state" }
  }
}
