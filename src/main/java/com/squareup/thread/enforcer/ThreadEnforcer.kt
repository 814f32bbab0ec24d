package com.squareup.thread.enforcer

/**
 * Checks that code runs, or does not run, on one thread.
 */
fun interface ThreadEnforcer {
  fun isTargetThread(): Boolean

  /** Throws unless called on the target thread. */
  fun confine() {
    check(isTargetThread()) { "Expected to run on the target thread, ran on ${Thread.currentThread().name}" }
  }

  /** Throws with [message] when called on the target thread. */
  fun forbid(message: String) {
    check(!isTargetThread()) { message }
  }
}
