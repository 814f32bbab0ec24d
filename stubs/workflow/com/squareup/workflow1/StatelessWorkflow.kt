// Stand-in for the Workflow library's StatelessWorkflow: a workflow whose rendering depends on props only.
package com.squareup.workflow1

/**
 * A workflow without state of its own. It still renders children, runs workers and emits
 * outputs; its actions see [Unit] as their state.
 */
public abstract class StatelessWorkflow<in PropsT, out OutputT, out RenderingT> :
  Workflow<PropsT, OutputT, RenderingT> {

  /** The context [render] gets; see [BaseRenderContext]. */
  public inner class RenderContext internal constructor(
    baseContext: BaseRenderContext<PropsT, Unit, OutputT>,
  ) : BaseRenderContext<@UnsafeVariance PropsT, Unit, @UnsafeVariance OutputT> by baseContext

  public abstract fun render(
    renderProps: PropsT,
    context: StatelessWorkflow<@UnsafeVariance PropsT, @UnsafeVariance OutputT, @UnsafeVariance RenderingT>.RenderContext,
  ): RenderingT

  private val statefulWorkflow = object : StatefulWorkflow<PropsT, Unit, OutputT, RenderingT>() {
    override fun initialState(props: PropsT, snapshot: Snapshot?) = Unit

    override fun render(
      renderProps: PropsT,
      renderState: Unit,
      context: StatefulWorkflow<@UnsafeVariance PropsT, Unit, @UnsafeVariance OutputT, @UnsafeVariance RenderingT>.RenderContext,
    ): RenderingT = this@StatelessWorkflow.render(renderProps, this@StatelessWorkflow.RenderContext(context))

    override fun snapshotState(state: Unit): Snapshot? = null
  }

  final override fun asStatefulWorkflow(): StatefulWorkflow<PropsT, *, OutputT, RenderingT> =
    statefulWorkflow
}

/** An action of this workflow, named [name] in logs. */
public fun <PropsT, OutputT> StatelessWorkflow<PropsT, OutputT, *>.action(
  name: String = "",
  update: WorkflowAction<PropsT, Unit, OutputT>.Updater.() -> Unit,
): WorkflowAction<PropsT, Unit, OutputT> = workflowAction({ name }, update)
