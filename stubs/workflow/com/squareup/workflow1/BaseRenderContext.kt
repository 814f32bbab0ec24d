// Stand-in for the Workflow library's render context: what a workflow may do while it renders.
package com.squareup.workflow1

import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope

/**
 * Handed to a workflow's render. Children, workers and side effects named here during a render
 * pass keep running while later passes name them again (same type and key), and are stopped in the
 * first pass that does not.
 */
public interface BaseRenderContext<out PropsT, StateT, in OutputT> {
  /** Takes actions from outside the render pass (event handlers, callbacks) to apply in turn. */
  public val actionSink: Sink<WorkflowAction<@UnsafeVariance PropsT, StateT, @UnsafeVariance OutputT>>

  /**
   * Renders [child] with [props] and returns its rendering. Each output of the child is turned into
   * an action on this workflow by the [handler] of the latest render pass.
   */
  public fun <ChildPropsT, ChildOutputT, ChildRenderingT> renderChild(
    child: Workflow<ChildPropsT, ChildOutputT, ChildRenderingT>,
    props: ChildPropsT,
    key: String = "",
    handler: (ChildOutputT) -> WorkflowAction<@UnsafeVariance PropsT, StateT, @UnsafeVariance OutputT>,
  ): ChildRenderingT

  /** Runs [sideEffect] once, from the first pass that names [key] until a pass does not. */
  public fun runningSideEffect(key: String, sideEffect: suspend CoroutineScope.() -> Unit)

  /** A callback that applies [update] each time it is called. */
  public fun eventHandler(
    name: () -> String = { "eventHandler" },
    update: WorkflowAction<@UnsafeVariance PropsT, StateT, @UnsafeVariance OutputT>.Updater.() -> Unit,
  ): () -> Unit = { actionSink.send(workflowAction(name, update)) }
}

/** Receives values, such as actions for a running workflow. */
public fun interface Sink<in T> {
  public fun send(value: T)
}

/**
 * Runs [worker] while render passes name it with the same output type and [key]; each value it
 * emits becomes an action through the [handler] of the latest pass. A new worker that does not do
 * the same work as the running one replaces it.
 */
public inline fun <reified W : Worker<T>, T, PropsT, StateT, OutputT> BaseRenderContext<PropsT, StateT, OutputT>.runningWorker(
  worker: W,
  key: String = "",
  noinline handler: (T) -> WorkflowAction<PropsT, StateT, OutputT>,
) {
  renderChild(WorkerWorkflow<T>(), worker, "${typeOf<W>()}-$key", handler)
}
