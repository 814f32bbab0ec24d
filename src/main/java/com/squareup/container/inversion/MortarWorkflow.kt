package com.squareup.container.inversion

import com.squareup.container.ContainerTreeKey
import com.squareup.container.MortarScopeContainer.chain
import com.squareup.container.RedirectStep
import com.squareup.util.Device
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import com.squareup.workflow1.ui.Screen
import io.reactivex.Observable
import kotlinx.coroutines.awaitCancellation
import mortar.MortarScope
import mortar.Scoped
import shadow.flow.Flow
import shadow.flow.History
import shadow.flow.TraversalCallback

/**
 * The legacy container as a workflow: keeps the [Flow]'s history, carrying out each traversal
 * through a [FlowRunner] and the redirect pipeline, and renders the top key of the history (a
 * [ContainerTreeKey] as its [MortarLayoutScreen]). Its workflow scope, a child of [parentScope]
 * named [name], offers the flow runner and holds [scopedServices]; each key in the history has a
 * scope under it. Both end when the workflow stops.
 */
class MortarWorkflow(
  private val initialHistory: (History) -> History,
  device: Device,
  private val parentScope: MortarScope,
  private val flow: Flow,
  private val scopedServices: Scoped?,
  layerInfoProvider: LayerInfoProvider,
  private val onNextHistoryObservable: (Observable<History>) -> Unit,
  private val onNextFlowRunner: (FlowRunner) -> Unit,
  private val name: String,
  enableFeatureBackHandling: Boolean,
  private val pipelineCustomizer: (List<RedirectStep>) -> List<RedirectStep>,
) : StatefulWorkflow<Unit, MortarWorkflow.State, Nothing, LegacyRootRendering<Screen>>() {
  /** The container's scope and flow runner, and the history it shows. */
  data class State(
    val workflowScope: MortarScope,
    val flowRunner: FlowRunner,
    val history: History,
  )

  /** The scopes of the keys in the history and of their parent keys, by the names down to them. */
  private val keyScopes = linkedMapOf<List<String>, MortarScope>()

  override fun initialState(props: Unit, snapshot: Snapshot?): State {
    val history = initialHistory(flow.history)
    flow.setHistory(history)
    val flowRunner = FlowRunner(flow, name)
    val workflowScope = parentScope.buildChild().withService(FlowRunner.SERVICE_NAME, flowRunner).build(name)
    scopedServices?.let(workflowScope::register)
    updateKeyScopes(workflowScope, history)
    onNextFlowRunner(flowRunner)
    onNextHistoryObservable(flowRunner.nextHistory)
    return State(workflowScope, flowRunner, history)
  }

  override fun render(renderProps: Unit, renderState: State, context: RenderContext): LegacyRootRendering<Screen> {
    context.runningSideEffect("traversals") {
      renderState.flowRunner.start()
      val traversals = renderState.flowRunner.nextTraversal.subscribe { (traversal, callback) ->
        context.actionSink.send(traverse(traversal.destination, callback))
      }
      try {
        awaitCancellation()
      } finally {
        traversals.dispose()
        renderState.flowRunner.stop()
        renderState.workflowScope.destroy()
      }
    }
    val top = renderState.history.top<Any>()
    val screen = (top as? ContainerTreeKey)?.let { MortarLayoutScreen(it, renderState.workflowScope) } ?: top as Screen
    return LegacyRootRendering(renderState.workflowScope, screen)
  }

  override fun snapshotState(state: State): Snapshot? = null

  /** Goes to [destination], or where the redirect pipeline sends it, then completes the traversal. */
  private fun traverse(
    destination: History,
    callback: TraversalCallback,
  ): WorkflowAction<Unit, State, Nothing> = action("traverse") {
    val redirected = pipelineCustomizer(emptyList()).fold(destination) { to, step -> step.maybeRedirect(to) ?: to }
    updateKeyScopes(state.workflowScope, redirected)
    state = state.copy(history = redirected)
    callback.onTraversalCompleted()
    if (redirected != destination) flow.setHistory(redirected)
  }

  /** Builds the scopes that [history]'s keys need and destroys those of keys that left it. */
  private fun updateKeyScopes(workflowScope: MortarScope, history: History) {
    val needed = history.filterIsInstance<ContainerTreeKey>()
      .flatMap { key -> key.chain().let { chain -> chain.indices.map { chain.subList(0, it + 1) } } }
      .distinctBy { path -> path.map { it.getName() } }
    needed.forEach { path ->
      val names = path.map { it.getName() }
      if (names !in keyScopes) {
        val parent = if (names.size == 1) workflowScope else keyScopes.getValue(names.dropLast(1))
        keyScopes[names] = path.last().buildScope(parent).build(names.last())
      }
    }
    val neededNames = needed.map { path -> path.map { it.getName() } }.toSet()
    (keyScopes.keys - neededNames).sortedByDescending { it.size }.forEach { keyScopes.remove(it)?.destroy() }
  }

  /** Creates the [MortarWorkflow] of a legacy Activity's root content. */
  class MortarWorkflowFactory(
    private val factory: MortarWorkflow_Factory,
  ) {
    fun createForLegacyActivityRoot(
      initialHistory: (History) -> History,
      parentScope: MortarScope,
      scopedServices: Scoped?,
      layerInfoProvider: LayerInfoProvider,
      name: String,
      onNextFlowRunner: (FlowRunner) -> Unit = {},
      pipelineCustomizer: (List<RedirectStep>) -> List<RedirectStep> = { it },
    ): MortarWorkflow = factory.get(
      initialHistory,
      parentScope,
      scopedServices,
      layerInfoProvider,
      onNextHistoryObservable = {},
      onNextFlowRunner = onNextFlowRunner,
      name = name,
      enableFeatureBackHandling = false,
      pipelineCustomizer = pipelineCustomizer,
    )
  }
}
