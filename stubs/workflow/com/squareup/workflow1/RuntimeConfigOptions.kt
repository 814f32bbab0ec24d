// Stand-in for the Workflow library's runtime options.
package com.squareup.workflow1

/** Options for the workflow runtime started by renderWorkflowIn. */
public enum class RuntimeConfigOptions {
  /** After an action that leaves every state equal and emits no output, no new rendering is made. */
  RENDER_ONLY_WHEN_STATE_CHANGES,
}
