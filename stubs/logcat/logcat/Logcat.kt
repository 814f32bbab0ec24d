// Stand-in for the logcat library: tagged, prioritized log lines written to Android's Log.
package logcat

import android.util.Log

/** How important a log line is; [priorityInt] is Android's Log level. */
enum class LogPriority(val priorityInt: Int) {
  VERBOSE(Log.VERBOSE),
  DEBUG(Log.DEBUG),
  INFO(Log.INFO),
  WARN(Log.WARN),
  ERROR(Log.ERROR),
  ASSERT(Log.ASSERT),
}

/** Logs [message] at [priority], tagged with [tag] or else the simple class name of the receiver. */
inline fun Any.logcat(
  priority: LogPriority = LogPriority.DEBUG,
  tag: String? = null,
  message: () -> String,
) {
  logcat(tag ?: javaClass.simpleName.ifEmpty { javaClass.name.substringAfterLast('.') }, priority, message)
}

/** Logs [message] at [priority] under [tag]. */
inline fun logcat(
  tag: String,
  priority: LogPriority = LogPriority.DEBUG,
  message: () -> String,
) {
  Log.println(priority.priorityInt, tag, message())
}
