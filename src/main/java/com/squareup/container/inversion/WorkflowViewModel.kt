package com.squareup.container.inversion

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.container.ActionLogger
import com.squareup.mortar.asCoroutineScope
import com.squareup.workflow1.RuntimeConfigOptions
import com.squareup.workflow1.Workflow
import com.squareup.workflow1.WorkflowInterceptor
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.renderWorkflowIn
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.StateFlow
import mortar.MortarScope

/**
 * Holds an Activity's root workflow runtime across configuration changes, with the renderings it
 * produces, until the workflow emits [Exit] or the Activity finishes.
 */
class WorkflowViewModel(
  private val savedState: SavedStateHandle,
) : ViewModel() {
  private var renderings: StateFlow<Screen>? = null
  private val exit = CompletableDeferred<Exit>()

  /** The first [ActionLogger] among the interceptors; null until the runtime starts, or if none. */
  var actionLoggerOrNull: ActionLogger? = null
    private set

  /**
   * Starts [workflow] with [props] if no runtime runs yet, and returns its renderings. The runtime
   * runs in [mortarScope] when one is given, else as long as this view model; later calls get the
   * running one's renderings and their arguments are not used.
   */
  fun <PropsT> ensureWorkflowAndProvideRenderings(
    workflow: Workflow<PropsT, Exit, Screen>,
    props: StateFlow<PropsT>,
    interceptors: List<WorkflowInterceptor>,
    runtimeConfig: Set<RuntimeConfigOptions>,
    mortarScope: MortarScope?,
  ): StateFlow<Screen> = renderings ?: run {
    actionLoggerOrNull = interceptors.firstOrNull { it is ActionLogger } as? ActionLogger
    renderWorkflowIn(
      workflow = workflow,
      scope = mortarScope?.asCoroutineScope() ?: viewModelScope,
      props = props,
      savedStateHandle = savedState,
      interceptors = interceptors,
      runtimeConfig = runtimeConfig,
      onOutput = { exit.complete(it) },
    ).also { renderings = it }
  }

  /** Returns once the workflow has emitted [Exit]. */
  suspend fun waitForExit() {
    exit.await()
  }
}
