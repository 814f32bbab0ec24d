package com.squareup.settingsv2

/**
 * Category with a workflow provider.
 */
abstract class WorkflowBaselineCategory : BaselineCategory() {
  /**
   * Subclasses must supply the provider for this category's workflow.
   */
  abstract val workflowProvider: SettingsWorkflowProvider
}
