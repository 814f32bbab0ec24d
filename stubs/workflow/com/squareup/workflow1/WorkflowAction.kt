// Stand-in for the Workflow library's action type: one state update, with an optional output.
package com.squareup.workflow1

/**
 * An update to a workflow's state that may also emit one output to its parent. The runtime applies
 * actions one at a time, each against the state left by the one before.
 */
public abstract class WorkflowAction<in PropsT, StateT, out OutputT> {
  /** Used in error messages and logs. */
  public open val debuggingName: String
    get() = this::class.java.name

  /** Updates [Updater.state] and may call [Updater.setOutput]. */
  public abstract fun WorkflowAction<@UnsafeVariance PropsT, StateT, @UnsafeVariance OutputT>.Updater.apply()

  /** What an action sees while it runs: the props, a mutable state and the output slot. */
  public inner class Updater(
    public val props: @UnsafeVariance PropsT,
    public var state: StateT,
  ) {
    internal var emitted: Output<@UnsafeVariance OutputT>? = null

    /** Emits [output] to the parent once this action has been applied. */
    public fun setOutput(output: @UnsafeVariance OutputT) {
      emitted = Output(output)
    }
  }

  /** Holds an output, which may itself be null. */
  internal class Output<out T>(val value: T)

  public companion object {
    /** An action that changes nothing and emits nothing. */
    public fun <PropsT, StateT, OutputT> noAction(): WorkflowAction<PropsT, StateT, OutputT> =
      NoAction()
  }

  private class NoAction<PropsT, StateT, OutputT> : WorkflowAction<PropsT, StateT, OutputT>() {
    override val debuggingName: String get() = "noAction"
    override fun Updater.apply() = Unit
  }
}

/** Builds a [WorkflowAction] whose update is [apply], named by [name] for logs. */
internal fun <PropsT, StateT, OutputT> workflowAction(
  name: () -> String,
  apply: WorkflowAction<PropsT, StateT, OutputT>.Updater.() -> Unit,
): WorkflowAction<PropsT, StateT, OutputT> = object : WorkflowAction<PropsT, StateT, OutputT>() {
  override val debuggingName: String get() = name()
  override fun Updater.apply() = apply.invoke(this)
}

/**
 * Applies this action to [state] under [props] and returns the new state and the output, if one
 * was set.
 */
internal fun <PropsT, StateT, OutputT> WorkflowAction<PropsT, StateT, OutputT>.applyTo(
  props: PropsT,
  state: StateT,
): Pair<StateT, WorkflowAction.Output<OutputT>?> {
  val updater = Updater(props, state)
  updater.apply()
  return updater.state to updater.emitted
}
