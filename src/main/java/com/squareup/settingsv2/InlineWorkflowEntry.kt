/*
 * Entry rendered in place by a workflow that takes visibility props, emits
 * SettingsInlineEntryOutput and renders an InlineWorkflowScreen, with its views built by
 * viewBuilder.
 */
package com.squareup.settingsv2

import com.squareup.workflow.pos.PosViewBuilder
import com.squareup.workflow1.Workflow

abstract class InlineWorkflowEntry: SettingsEntry() {
  abstract val workflow: Workflow<InlineWorkflowProps, SettingsInlineEntryOutput, InlineWorkflowScreen>
  abstract val viewBuilder: PosViewBuilder
}
