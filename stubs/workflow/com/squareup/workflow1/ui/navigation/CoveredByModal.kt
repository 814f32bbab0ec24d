// Stand-in for the Workflow UI library's CoveredByModal environment key.
package com.squareup.workflow1.ui.navigation

import com.squareup.workflow1.ui.ViewEnvironmentKey

/** True in the environment of screens that a modal overlay covers; false by default. */
public object CoveredByModal : ViewEnvironmentKey<Boolean>() {
  override val default: Boolean = false
}
