// Stand-in for the Workflow library's Worker: asynchronous work whose values become actions.
package com.squareup.workflow1

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

/**
 * Work that emits values of [OutputT], run by [runningWorker] while a workflow renders it.
 */
public interface Worker<out OutputT> {
  /** The values; collected while the worker is rendered. */
  public fun run(): Flow<OutputT>

  /**
   * Whether [otherWorker], rendered under the same key, can keep this one running instead of
   * starting over. By default, workers of the same class do the same work.
   */
  public fun doesSameWorkAs(otherWorker: Worker<*>): Boolean = otherWorker::class == this::class

  public companion object {
    /** A worker that runs [block] once and emits its result. */
    public fun <OutputT> from(block: suspend () -> OutputT): Worker<OutputT> =
      FlowWorker(flow { emit(block()) })

    /** A worker that emits once, [delayMs] after it starts. Timers with another [key] restart. */
    public fun timer(delayMs: Long, key: String = ""): Worker<Unit> = TimerWorker(delayMs, key)
  }
}

/** A worker that collects [this] flow. */
public fun <OutputT> Flow<OutputT>.asWorker(): Worker<OutputT> = FlowWorker(this)

internal class FlowWorker<OutputT>(private val flow: Flow<OutputT>) : Worker<OutputT> {
  override fun run(): Flow<OutputT> = flow
}

internal class TimerWorker(private val delayMs: Long, private val key: String) : Worker<Unit> {
  override fun run(): Flow<Unit> = flow {
    delay(delayMs)
    emit(Unit)
  }

  override fun doesSameWorkAs(otherWorker: Worker<*>): Boolean =
    otherWorker is TimerWorker && otherWorker.key == key
}

/**
 * Runs a worker as a child workflow: the worker is the props, and each value is an output.
 * The state counts the workers started, so a worker that does other work gets a new side effect.
 */
@PublishedApi
internal class WorkerWorkflow<OutputT> : StatefulWorkflow<Worker<OutputT>, Int, OutputT, Unit>() {
  override fun initialState(props: Worker<OutputT>, snapshot: Snapshot?): Int = 0

  override fun onPropsChanged(old: Worker<OutputT>, new: Worker<OutputT>, state: Int): Int =
    if (new.doesSameWorkAs(old)) state else state + 1

  override fun render(renderProps: Worker<OutputT>, renderState: Int, context: RenderContext) {
    context.runningSideEffect("worker-$renderState") {
      renderProps.run().collect { value -> context.actionSink.send(action { setOutput(value) }) }
    }
  }

  override fun snapshotState(state: Int): Snapshot? = null
}
