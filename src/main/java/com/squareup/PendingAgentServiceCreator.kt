package com.squareup

/** Creates HTTP services that send the given User-Agent instead of the app's own. */
interface PendingAgentServiceCreator {
  fun <T> createService(clazz: Class<T>, userAgent: String): T
}
