/*
 * Lazily starts a single workflow runtime and caches its StateFlow of renderings, so repeated
 * calls return the same flow. The first call picks an action logger from the interceptors, builds
 * the legacy root workflow, and wraps each rendering for orientation locking and content-view
 * setup. It runs the runtime in either the view model's scope or the parent Mortar scope. When
 * tied to the parent scope, the cache is cleared when that scope exits, so a later call starts a
 * fresh runtime.
 */
package com.squareup.container.inversion

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.container.ActionLogger
import com.squareup.container.RedirectStep
import com.squareup.development.drawer.ContentViewInitializer
import com.squareup.mortar.asCoroutineScope
import com.squareup.mortar.onExit
import com.squareup.workflow1.RuntimeConfigOptions
import com.squareup.workflow1.WorkflowInterceptor
import com.squareup.workflow1.mapRendering
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.renderWorkflowIn
import kotlinx.coroutines.flow.StateFlow
import mortar.MortarScope
import mortar.Scoped
import shadow.flow.History

/**
 * Holds the root workflow runtime and the renderings it produces.
 */
class WorkflowContinuity(
  private val savedState: SavedStateHandle,
) : ViewModel() {

  /**
   * Null means no runtime is running yet; the first call sets it, and later calls reuse it until a
   * parent scope exit clears it.
   */
  private var renderings: StateFlow<LegacyRootRendering<Screen>>? = null

  /**
   * The first [ActionLogger] found among the interceptors, if any.
   *
   * Null until [ensureWorkflowAndProvideRenderings] has started the runtime.
   */
  var actionLoggerOrNull: ActionLogger? = null
    private set

  /**
   * Starts the workflow runtime if it isn't running yet and returns the `StateFlow` of
   * renderings that it drives.
   */
  fun ensureWorkflowAndProvideRenderings(
    mortarWorkflowFactory: MortarWorkflow.MortarWorkflowFactory,
    initialHistory: (History) -> History,
    parentScope: MortarScope,
    viewModelMayOutliveParentScope: Boolean,
    root: LegacyRootWorkflowProvider<out Screen>,
    pipelineCustomizer: (List<RedirectStep>) -> List<RedirectStep>,
    interceptors: List<WorkflowInterceptor>,
    scopedServices: Scoped?,
    layerInfoProvider: LayerInfoProvider,
    contentViewInitializer: ContentViewInitializer,
    onNextFlowRunner: (FlowRunner) -> Unit
  ): StateFlow<LegacyRootRendering<Screen>> {
    if (renderings == null) {
      // Yields null when no interceptor is an ActionLogger; only the first match is kept.
      actionLoggerOrNull =
        interceptors.firstOrNull { it is ActionLogger } as? ActionLogger

      val mortarWorkflow =
        mortarWorkflowFactory.createForLegacyActivityRoot(
          initialHistory,
          parentScope,
          scopedServices,
          layerInfoProvider,
          "LegacyRootWorkflowRunner",
          onNextFlowRunner = onNextFlowRunner,
          pipelineCustomizer = pipelineCustomizer
        )

      // When the view model may outlive the parent scope, the runtime is tied to that scope instead.
      val runtimeScope =
        if (viewModelMayOutliveParentScope) parentScope.asCoroutineScope()
        else viewModelScope

      // Passing savedState lets the runtime save and restore its state through the handle, and the
      // config option skips re-rendering when no state has changed.
      renderings = renderWorkflowIn(
        workflow = root.buildRootWorkflow(mortarWorkflow)
          .let { workflow ->
            workflow.mapRendering { rootRendering ->
              LegacyRootRendering(
                rootRendering.workflowScope,
                contentViewInitializer.wrapActivityContentScreen(
                  OrientationLockWrapper(rootRendering.rendering)
                )
              )
            }
          },
        scope = runtimeScope,
        savedStateHandle = savedState,
        interceptors = interceptors,
        runtimeConfig = setOf(RuntimeConfigOptions.RENDER_ONLY_WHEN_STATE_CHANGES)
      )

      // The runtime lives in the parent scope here, so the cache is dropped when that scope exits
      // and the next call builds a new runtime.
      if (viewModelMayOutliveParentScope) {
        parentScope.register(onExit {
          renderings = null
        })
      }
    }

    // Non-null here: the block above set it, or an earlier call did and no exit has cleared it
    // since.
    return renderings!!
  }
}
