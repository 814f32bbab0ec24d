// Part of the Workflow library stand-in: the runtime that renders a tree of workflows and applies
// their actions.
package com.squareup.workflow1

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

/**
 * Runs [workflow] in [scope]: renders it once at once, then applies each action that arrives (from
 * workers, side effects, event handlers or new props) one at a time, rendering again after each.
 * Outputs of the root go to [onOutput]. Cancelling [scope] stops every worker and child.
 */
internal class WorkflowRuntime<PropsT, OutputT, RenderingT>(
  private val workflow: Workflow<PropsT, OutputT, RenderingT>,
  scope: CoroutineScope,
  props: StateFlow<PropsT>,
  runtimeConfig: Set<RuntimeConfigOptions>,
  private val onOutput: suspend (OutputT) -> Unit,
) {
  /** Each entry applies one action and says whether a state changed or an output went up. */
  private val queue = Channel<() -> Boolean>(Channel.UNLIMITED)
  private val renderAlways = RuntimeConfigOptions.RENDER_ONLY_WHEN_STATE_CHANGES !in runtimeConfig
  private val rootOutputs = ArrayList<OutputT>()
  private var latestProps: PropsT = props.value
  private val root = WorkflowNode<PropsT, Any?, OutputT, RenderingT>(workflow, latestProps, scope, queue) { rootOutputs += it; true }

  val renderings: StateFlow<RenderingT> = MutableStateFlow(root.render(workflow, latestProps)).also { renderings ->
    scope.launch {
      props.drop(1).collect { newProps -> queue.send { latestProps = newProps; true } }
    }
    scope.launch {
      for (apply in queue) {
        val changed = apply()
        val outputs = rootOutputs.toList().also { rootOutputs.clear() }
        if (changed || renderAlways) renderings.value = root.render(workflow, latestProps)
        outputs.forEach { onOutput(it) }
      }
    }
  }
}

/**
 * One running workflow: its state, and the children and side effects its last render pass named.
 * Its actions go through [queue], so they never run during a render pass or interleave.
 */
internal class WorkflowNode<PropsT, StateT, OutputT, RenderingT>(
  workflow: Workflow<PropsT, OutputT, RenderingT>,
  initialProps: PropsT,
  parentScope: CoroutineScope,
  private val queue: Channel<() -> Boolean>,
  private val emitOutput: (OutputT) -> Boolean,
) {
  private val scope = CoroutineScope(parentScope.coroutineContext + Job(parentScope.coroutineContext[Job]))
  private var stateful = workflow.stateful()
  private var props: PropsT = initialProps
  private var state: StateT = stateful.initialState(initialProps, null)
  private var children = mutableMapOf<Pair<Any, String>, Child<*>>()
  private var sideEffects = mutableMapOf<String, Job>()
  private var active = true
  private val sink = Sink<WorkflowAction<PropsT, StateT, OutputT>> { action ->
    queue.trySend { applyAction(action) }
  }

  /** A child node and the output handler of the latest render pass that named it. */
  private inner class Child<ChildOutputT>(
    val node: WorkflowNode<*, *, ChildOutputT, *>,
    var handler: (ChildOutputT) -> WorkflowAction<PropsT, StateT, OutputT>,
  )

  @Suppress("UNCHECKED_CAST")
  private fun Workflow<PropsT, OutputT, RenderingT>.stateful() =
    asStatefulWorkflow() as StatefulWorkflow<PropsT, StateT, OutputT, RenderingT>

  fun render(workflow: Workflow<PropsT, OutputT, RenderingT>, newProps: PropsT): RenderingT {
    stateful = workflow.stateful()
    if (newProps != props) state = stateful.onPropsChanged(props, newProps, state)
    props = newProps
    val pass = RenderPass()
    val rendering = stateful.render(props, state, stateful.RenderContext(pass))
    pass.finish()
    return rendering
  }

  /** Applies [action] and hands its output, if any, to the parent. */
  private fun applyAction(action: WorkflowAction<PropsT, StateT, OutputT>): Boolean {
    if (!active) return false
    val (newState, output) = action.applyTo(props, state)
    val changed = newState != state
    state = newState
    return if (output != null) emitOutput(output.value) || changed else changed
  }

  private fun stop() {
    active = false
    scope.cancel()
  }

  /** What one render pass names; whatever the pass before named and this one does not is stopped. */
  private inner class RenderPass : BaseRenderContext<PropsT, StateT, OutputT> {
    private val namedChildren = mutableMapOf<Pair<Any, String>, Child<*>>()
    private val namedSideEffects = mutableMapOf<String, Job>()
    private var finished = false

    override val actionSink: Sink<WorkflowAction<PropsT, StateT, OutputT>> get() = sink

    override fun <ChildPropsT, ChildOutputT, ChildRenderingT> renderChild(
      child: Workflow<ChildPropsT, ChildOutputT, ChildRenderingT>,
      props: ChildPropsT,
      key: String,
      handler: (ChildOutputT) -> WorkflowAction<PropsT, StateT, OutputT>,
    ): ChildRenderingT {
      check(!finished) { "renderChild called after the render pass ended" }
      val id = child.identifier to key
      require(id !in namedChildren) { "Child ${child::class.java.name} rendered twice with key \"$key\"" }
      @Suppress("UNCHECKED_CAST")
      val entry = children[id] as Child<ChildOutputT>? ?: Child(
        WorkflowNode<ChildPropsT, Any?, ChildOutputT, ChildRenderingT>(child, props, scope, queue) { output ->
          @Suppress("UNCHECKED_CAST")
          (children[id] as Child<ChildOutputT>?)?.let { applyAction(it.handler(output)) } ?: false
        },
        handler,
      )
      entry.handler = handler
      namedChildren[id] = entry
      @Suppress("UNCHECKED_CAST")
      return (entry.node as WorkflowNode<ChildPropsT, *, ChildOutputT, ChildRenderingT>).render(child, props)
    }

    override fun runningSideEffect(key: String, sideEffect: suspend CoroutineScope.() -> Unit) {
      check(!finished) { "runningSideEffect called after the render pass ended" }
      require(key !in namedSideEffects) { "Side effect rendered twice with key \"$key\"" }
      namedSideEffects[key] = sideEffects[key] ?: scope.launch(start = CoroutineStart.LAZY, block = sideEffect)
    }

    /** Stops what this pass did not name, then starts the side effects it named first. */
    fun finish() {
      finished = true
      children.filterKeys { it !in namedChildren }.values.forEach { it.node.stop() }
      sideEffects.filterKeys { it !in namedSideEffects }.values.forEach { it.cancel() }
      children = namedChildren
      sideEffects = namedSideEffects
      namedSideEffects.values.forEach { it.start() }
    }
  }
}
