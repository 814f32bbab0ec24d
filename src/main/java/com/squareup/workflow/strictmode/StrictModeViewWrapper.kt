package com.squareup.workflow.strictmode

import android.view.View
import androidx.lifecycle.Lifecycle

/**
 * Wraps an Activity's content view, for as long as its lifecycle lasts; a build that checks the
 * main thread's strict-mode rules wraps it in a view that does.
 */
fun interface StrictModeViewWrapper {
  fun maybeWrapView(view: View, lifecycle: Lifecycle): View
}
