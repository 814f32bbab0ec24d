// Stand-in for the Workflow UI library's LocalWorkflowEnvironment composition local.
package com.squareup.workflow1.ui.compose

import androidx.compose.runtime.staticCompositionLocalOf
import com.squareup.workflow1.ui.ViewEnvironment

/** The [ViewEnvironment] of the screen being composed. */
public val LocalWorkflowEnvironment = staticCompositionLocalOf { ViewEnvironment.EMPTY }
