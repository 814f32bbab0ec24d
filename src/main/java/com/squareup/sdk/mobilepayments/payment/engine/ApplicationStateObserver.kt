/*
 * Registers lifecycle callbacks on the application when constructed, then publishes through
 * [states] whether the latest Activity transition was a resume or a pause. Only those two
 * callbacks write the value; the rest do nothing.
 */
package com.squareup.sdk.mobilepayments.payment.engine

import android.app.Activity
import android.app.Application
import android.os.Bundle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Tells whether one of the app's Activities is in the foreground ([State.RESUMED]) or none is. */
internal class ApplicationStateObserver(application: Application) {
  enum class State {
    RESUMED,
    PAUSED,
  }

  /**
   * Starts at RESUMED, so collectors see the app in the foreground until the first pause, even if
   * no Activity has been resumed yet.
   */
  private val mutableStates = MutableStateFlow(State.RESUMED)
  val states: StateFlow<State> = mutableStates

  init {
    application.registerActivityLifecycleCallbacks(
      object : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
          mutableStates.value = State.RESUMED
        }

        // Android pauses the leaving Activity before it resumes the next one, so a switch between
        // two of the app's Activities ends on RESUMED.
        override fun onActivityPaused(activity: Activity) {
          mutableStates.value = State.PAUSED
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

        override fun onActivityStarted(activity: Activity) = Unit

        override fun onActivityStopped(activity: Activity) = Unit

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

        override fun onActivityDestroyed(activity: Activity) = Unit
      },
    )
  }
}
