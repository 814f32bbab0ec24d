// Stand-in for the Workflow UI library's renderWorkflowIn: starts the runtime for a root workflow.
package com.squareup.workflow1.ui

import androidx.lifecycle.SavedStateHandle
import com.squareup.workflow1.RuntimeConfigOptions
import com.squareup.workflow1.Workflow
import com.squareup.workflow1.WorkflowInterceptor
import com.squareup.workflow1.WorkflowRuntime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Runs [workflow] in [scope] with [props] and returns its renderings: the first is there at once,
 * the next after each action that the runtime applies. Root outputs go to [onOutput]. Every
 * workflow here returns no snapshot, so nothing is written to [savedStateHandle]; [interceptors]
 * are kept by their owners and not called by the runtime.
 */
public fun <PropsT, OutputT, RenderingT> renderWorkflowIn(
  workflow: Workflow<PropsT, OutputT, RenderingT>,
  scope: CoroutineScope,
  props: StateFlow<PropsT>,
  savedStateHandle: SavedStateHandle? = null,
  interceptors: List<WorkflowInterceptor> = emptyList(),
  runtimeConfig: Set<RuntimeConfigOptions> = emptySet(),
  onOutput: suspend (OutputT) -> Unit = {},
): StateFlow<RenderingT> = WorkflowRuntime(workflow, scope, props, runtimeConfig, onOutput).renderings

/** [renderWorkflowIn] for a workflow that takes no props. */
public fun <OutputT, RenderingT> renderWorkflowIn(
  workflow: Workflow<Unit, OutputT, RenderingT>,
  scope: CoroutineScope,
  savedStateHandle: SavedStateHandle? = null,
  interceptors: List<WorkflowInterceptor> = emptyList(),
  runtimeConfig: Set<RuntimeConfigOptions> = emptySet(),
  onOutput: suspend (OutputT) -> Unit = {},
): StateFlow<RenderingT> =
  renderWorkflowIn(workflow, scope, MutableStateFlow(Unit), savedStateHandle, interceptors, runtimeConfig, onOutput)
