// Stand-in for the Workflow library's core type: a composable unit of state, output and rendering.
package com.squareup.workflow1

/**
 * A unit of UI or business logic that takes [PropsT] from its parent, emits [OutputT] to it and
 * produces a [RenderingT] on every render pass. Every implementation is run through its
 * [StatefulWorkflow] form.
 */
public interface Workflow<in PropsT, out OutputT, out RenderingT> {
  public fun asStatefulWorkflow(): StatefulWorkflow<@UnsafeVariance PropsT, *, @UnsafeVariance OutputT, @UnsafeVariance RenderingT>
}

/**
 * A workflow that renders this one as its only child and passes its rendering through
 * [transform]. Outputs go up unchanged.
 */
public fun <PropsT, OutputT, FromRenderingT, ToRenderingT> Workflow<PropsT, OutputT, FromRenderingT>.mapRendering(
  transform: (FromRenderingT) -> ToRenderingT,
): Workflow<PropsT, OutputT, ToRenderingT> = MappedRenderingWorkflow(this, transform)

internal class MappedRenderingWorkflow<PropsT, OutputT, FromRenderingT, ToRenderingT>(
  val wrapped: Workflow<PropsT, OutputT, FromRenderingT>,
  private val transform: (FromRenderingT) -> ToRenderingT,
) : StatelessWorkflow<PropsT, OutputT, ToRenderingT>() {
  override fun render(renderProps: PropsT, context: RenderContext): ToRenderingT =
    transform(context.renderChild(wrapped, renderProps) { output -> action { setOutput(output) } })
}

/**
 * What the runtime keys a child by, together with its key string: the workflow's class, and for
 * a mapped workflow also the identity of the one it wraps.
 */
internal val Workflow<*, *, *>.identifier: Any
  get() = when (this) {
    is MappedRenderingWorkflow<*, *, *, *> -> listOf(this::class, wrapped.identifier)
    else -> this::class
  }
