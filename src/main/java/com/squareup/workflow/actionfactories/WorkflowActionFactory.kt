package com.squareup.workflow.actionfactories

import com.squareup.workflow1.BaseRenderContext
import com.squareup.workflow1.WorkflowAction
import java.util.logging.Logger

/**
 * Base for the classes that build a workflow's actions and event handlers. Each action has a
 * name; a "safe" one runs only while the state is of an expected subtype [C] and otherwise is
 * reported through [onLogUnsafeEvent] and changes nothing.
 */
abstract class WorkflowActionFactory<PropsT, StateT, OutputT> {

  /** Called with the [name] of a safe action or handler that met a [state] it does not expect. */
  open fun onLogUnsafeEvent(name: String, state: StateT) {
    log { "Unsafe Workflow Action: $name received an unexpected state: $state" }
  }

  /** Reports an action or handler [name] that met a [state] it does not expect. */
  fun logUnsafeEvent(name: String, state: StateT) = onLogUnsafeEvent(name, state)

  /** Logs [message] under this factory's class name. */
  fun log(message: () -> String) {
    Logger.getLogger(this::class.java.name).info(message)
  }

  /** An action named [name] that runs [update]. */
  fun outputHandler(
    name: String,
    update: WorkflowAction<PropsT, StateT, OutputT>.Updater.() -> Unit,
  ): WorkflowAction<PropsT, StateT, OutputT> = action(name, update)

  /** An action named [name] that runs [update] while the state is a [C]. */
  inline fun <reified C : StateT> safeOutputHandler(
    name: String,
    crossinline update: SafeUpdater<PropsT, StateT, C, OutputT>.() -> Unit,
  ): WorkflowAction<PropsT, StateT, OutputT> = action(name) { runSafely(C::class.java, name) { update() } }

  /** A callback that sends the action [name] with [update] to [context]. */
  fun eventHandler(
    context: BaseRenderContext<out PropsT, StateT, in OutputT>,
    name: String,
    update: WorkflowAction<PropsT, StateT, OutputT>.Updater.() -> Unit,
  ): () -> Unit = { context.send(action(name, update)) }

  /** A callback that sends the safe action [name] with [update] to [context]. */
  inline fun <reified C : StateT> safeEventHandler(
    context: BaseRenderContext<out PropsT, StateT, in OutputT>,
    name: String,
    crossinline update: SafeUpdater<PropsT, StateT, C, OutputT>.() -> Unit,
  ): () -> Unit = { context.send(safeOutputHandler<C>(name) { update() }) }

  /** A callback taking an [E] that sends the safe action [name] with [update] to [context]. */
  inline fun <reified C : StateT, E> safeEventHandler(
    context: BaseRenderContext<out PropsT, StateT, in OutputT>,
    name: String,
    crossinline update: SafeUpdater<PropsT, StateT, C, OutputT>.(E) -> Unit,
  ): (E) -> Unit = { event -> context.send(safeOutputHandler<C>(name) { update(event) }) }

  /** A callback taking an [E1] and an [E2] that sends the safe action [name] to [context]. */
  inline fun <reified C : StateT, E1, E2> safeEventHandler(
    context: BaseRenderContext<out PropsT, StateT, in OutputT>,
    name: String,
    crossinline update: SafeUpdater<PropsT, StateT, C, OutputT>.(E1, E2) -> Unit,
  ): (E1, E2) -> Unit = { first, second -> context.send(safeOutputHandler<C>(name) { update(first, second) }) }

  /** An action named [name] whose log name is kept for the runtime. */
  @PublishedApi
  internal fun action(
    name: String,
    update: WorkflowAction<PropsT, StateT, OutputT>.Updater.() -> Unit,
  ): WorkflowAction<PropsT, StateT, OutputT> = object : WorkflowAction<PropsT, StateT, OutputT>() {
    override val debuggingName: String get() = name

    override fun WorkflowAction<PropsT, StateT, OutputT>.Updater.apply() = update()
  }

  /** Runs [update] on this updater as a [C], or reports [name] as unsafe. */
  @PublishedApi
  internal fun <C : StateT> WorkflowAction<PropsT, StateT, OutputT>.Updater.runSafely(
    currentStateClass: Class<C>,
    name: String,
    update: SafeUpdater<PropsT, StateT, C, OutputT>.() -> Unit,
  ) {
    val safeUpdater = SafeUpdater(currentStateClass, this)
    if (safeUpdater.isSafe) safeUpdater.update() else logUnsafeEvent(name, state)
  }

  @PublishedApi
  internal fun BaseRenderContext<out PropsT, StateT, in OutputT>.send(
    action: WorkflowAction<PropsT, StateT, OutputT>,
  ) {
    actionSink.send(action)
  }

  /**
   * An [updater] seen through the state subtype [C] that a safe action expects: [isSafe] tells
   * whether the state is one, and [currentState] is the state as a [C].
   */
  class SafeUpdater<PropsT, StateT, C : StateT, OutputT>(
    private val currentStateClass: Class<C>,
    val updater: WorkflowAction<PropsT, StateT, OutputT>.Updater,
  ) {
    val isSafe: Boolean get() = currentStateClass.isInstance(updater.state)

    val props: PropsT get() = updater.props

    var state: StateT
      get() = updater.state
      set(value) {
        updater.state = value
      }

    /** The state as a [C]; throws unless [isSafe]. */
    val currentState: C get() = currentStateClass.cast(updater.state)

    fun setOutput(output: OutputT) {
      updater.setOutput(output)
    }
  }
}
