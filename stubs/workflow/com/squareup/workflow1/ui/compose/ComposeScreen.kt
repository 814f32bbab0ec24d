// Stand-in for the Workflow UI library's ComposeScreen: a screen drawn by Compose.
package com.squareup.workflow1.ui.compose

import androidx.compose.runtime.Composable
import com.squareup.workflow1.ui.Screen

/**
 * A [Screen] that draws itself with [Content]. Its environment is [LocalWorkflowEnvironment].
 * In an Android view tree it shows through a Compose host view.
 */
public interface ComposeScreen : Screen {
  @Composable public fun Content()
}
