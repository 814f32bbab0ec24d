package com.squareup.settingsv2

import com.squareup.workflow1.Workflow
import com.squareup.workflow1.ui.Screen

/**
 * Category for custom workflows.
 */
abstract class CustomWorkflowCategory : BaselineCategory() {
  /**
   * Renders the category's row; its Boolean props and Unit output are fixed by this type.
   */
  abstract val rowWorkflowProvider: Workflow<Boolean, Unit, Screen>
  abstract val pageWorkflowProvider: SettingsWorkflowProvider

  // If true, the row workflow should be wrapped in a rowEntry.
  // Otherwise it is assumed that it renders a single well with rows.
  abstract val selectable: Boolean
}
