package com.squareup.container

import com.squareup.workflow1.WorkflowInterceptor

/** A [WorkflowInterceptor] that logs what a root workflow did, UI updates among it. */
interface ActionLogger : WorkflowInterceptor {
  /** Notes that the UI showed a new rendering, described by [note]. */
  fun noteUiUpdate(note: String)
}
