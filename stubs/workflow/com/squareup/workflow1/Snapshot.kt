// Stand-in for the Workflow library's Snapshot: a workflow's saved state.
package com.squareup.workflow1

/**
 * The serialized state of a workflow, as returned by [StatefulWorkflow.snapshotState] and handed
 * back to [StatefulWorkflow.initialState] on restore.
 */
public class Snapshot(public val bytes: ByteArray)
