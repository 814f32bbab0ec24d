package com.squareup.navigation.log

import android.util.Log
import android.view.View

/** Logs each navigation of the app's screens. */
object NavigationLogger {
  private const val TAG = "Navigation"

  /** Logs [log], a navigation that [view] shows. */
  @JvmStatic
  fun onNavigate(view: View, log: NavigationLog) {
    val where = view.context.javaClass.simpleName
    when (log) {
      is NavigationLog.ScreenLog ->
        Log.i(TAG, "$where: ${log.details.screenName} (${log.details.screenClassName})")
    }
  }
}
