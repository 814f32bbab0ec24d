// Stand-in for the Workflow library's StatefulWorkflow: a workflow that keeps state between renders.
package com.squareup.workflow1

import kotlin.reflect.KClass

/**
 * A workflow with [StateT]: [initialState] makes it when the workflow starts, actions replace it,
 * and [render] turns props and state into a rendering on every pass.
 */
public abstract class StatefulWorkflow<in PropsT, StateT, out OutputT, out RenderingT> :
  Workflow<PropsT, OutputT, RenderingT> {

  /** The context [render] gets; see [BaseRenderContext]. */
  public inner class RenderContext internal constructor(
    baseContext: BaseRenderContext<PropsT, StateT, OutputT>,
  ) : BaseRenderContext<@UnsafeVariance PropsT, StateT, @UnsafeVariance OutputT> by baseContext

  /** The state when this workflow starts; [snapshot] is what [snapshotState] saved, if any. */
  public abstract fun initialState(props: PropsT, snapshot: Snapshot?): StateT

  /** The state to keep when the parent renders this workflow with new props. */
  internal open fun onPropsChanged(old: PropsT, new: PropsT, state: StateT): StateT = state

  public abstract fun render(
    renderProps: PropsT,
    renderState: StateT,
    context: StatefulWorkflow<@UnsafeVariance PropsT, StateT, @UnsafeVariance OutputT, @UnsafeVariance RenderingT>.RenderContext,
  ): RenderingT

  /** The state to save, or null to start from [initialState] again on restore. */
  public abstract fun snapshotState(state: StateT): Snapshot?

  final override fun asStatefulWorkflow(): StatefulWorkflow<PropsT, StateT, OutputT, RenderingT> = this

  /**
   * An action that runs [update] only while the state is a [CurrentStateT], handing it that state.
   * From any other state, [defaultOnFailedCast] reports the action by [name].
   */
  public inline fun <reified CurrentStateT : StateT> safeAction(
    name: String = "safeAction",
    crossinline update: WorkflowAction<@UnsafeVariance PropsT, StateT, @UnsafeVariance OutputT>.Updater.(
      currentState: CurrentStateT,
    ) -> Unit,
  ): WorkflowAction<@UnsafeVariance PropsT, StateT, @UnsafeVariance OutputT> = action({ name }) {
    val current = state
    if (current is CurrentStateT) update(current) else defaultOnFailedCast(name, CurrentStateT::class, current)
  }

  /**
   * Fails an action [name] that expected a state of [expectedType] ([T]) but found [state]
   * ([S]).
   */
  public fun <S, T : Any> defaultOnFailedCast(name: String, expectedType: KClass<in T>, state: S) {
    throw IllegalStateException("$name expected state of type ${expectedType.java.name}, got $state")
  }
}

/** An action on this workflow's state, named [name] in logs. */
public fun <PropsT, StateT, OutputT> StatefulWorkflow<PropsT, StateT, OutputT, *>.action(
  name: String = "",
  update: WorkflowAction<PropsT, StateT, OutputT>.Updater.() -> Unit,
): WorkflowAction<PropsT, StateT, OutputT> = action({ name }, update)

/** An action on this workflow's state, whose log name is computed by [name] when needed. */
public fun <PropsT, StateT, OutputT> StatefulWorkflow<PropsT, StateT, OutputT, *>.action(
  name: () -> String,
  update: WorkflowAction<PropsT, StateT, OutputT>.Updater.() -> Unit,
): WorkflowAction<PropsT, StateT, OutputT> = workflowAction(name, update)
