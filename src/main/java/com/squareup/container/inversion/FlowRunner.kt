/*
 * Connects a Flow's traversal dispatching to RxJava streams and ties its back navigation to an
 * Android OnBackPressedDispatcher. Each start() pushes a new dispatcher-backed observable into
 * nextTraversalSource, and nextHistory turns the resulting traversals into a stream of distinct
 * destinations. stop() undoes the back link, reboots the flow and parks the traversal stream until
 * the next start().
 */
package com.squareup.container.inversion

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import com.jakewharton.rxrelay2.BehaviorRelay
import com.squareup.crash.Breadcrumb
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.launch
import shadow.flow.Dispatcher
import shadow.flow.Flow
import shadow.flow.History
import shadow.flow.Traversal
import shadow.flow.TraversalCallback
import kotlin.Pair

class FlowRunner(
  val flow: Flow,
  val name: String
) {

  /**
   * Holds one observable per start(). When switchMap moves to a newer one, it drops the older one,
   * and its refCount then removes that dispatcher from the flow.
   */
  private var nextTraversalSource: BehaviorSubject<Observable<Pair<Traversal, TraversalCallback>>> =
      BehaviorSubject.create()

  // Follows the traversals of the most recently started dispatcher.
  internal val nextTraversal: Observable<Pair<Traversal, TraversalCallback>> =
      nextTraversalSource.switchMap { it }

  /**
   * Repeated traversals to an equal destination produce only one History.
   */
  val nextHistory: Observable<History> = nextTraversal
      .map { it.first.destination }
      .distinctUntilChanged()

  /**
   * Seeded with false, so isIdle subscribers see false until another value is pushed.
   */
  @JvmField
  internal val idleRelay = BehaviorRelay.createDefault(false)
  val isIdle: Observable<Boolean> = idleRelay

  /**
   * Set only by an activity link, and cleared after stop() runs it.
   */
  private var unlinkBackHandler: (() -> Unit)? = null

  internal fun start() {
    nextTraversalSource.onNext(makeFlowDispatcher())
  }

  internal fun stop() {
    unlinkFromOnBackPressedDispatcherIfLinked()
    flow.reboot()
    // Drops the running dispatcher, so traversals wait for the next start().
    nextTraversalSource.onNext(Observable.never())
  }

  fun linkToOnBackPressedDispatcher(
    owner: LifecycleOwner,
    dispatcher: OnBackPressedDispatcher,
    isActivity: Boolean
  ) {
    // Seeds the enabled state before the collector below first runs.
    val startImmediately: Boolean = flow.canGoBack().value

    val callback = object : OnBackPressedCallback(startImmediately) {
      override fun handleOnBackPressed() {
        flow.goBack()
      }
    }
    // Runs in the owner's lifecycleScope, so it also ends when that scope is cancelled, even
    // without an unlink.
    val canGoBackJob = owner.lifecycleScope.launch {
      flow.canGoBack().collect { canGoBack -> callback.isEnabled = canGoBack }
    }

    Breadcrumb.drop("FLOW_RUNNER($name) -- Linking to OnBackPressedDispatcher")
    dispatcher.addCallback(callback)
    // Only activity links keep a handle for stop() to undo.
    if (isActivity) {
      unlinkBackHandler = {
        Breadcrumb.drop("FLOW_RUNNER($name) -- Unlinking from OnBackPressedDispatcher")
        canGoBackJob.cancel()
        callback.remove()
      }
    }
  }

  private fun unlinkFromOnBackPressedDispatcherIfLinked() {
    unlinkBackHandler?.invoke()
    // Clearing the handle makes a second stop() do nothing for back handling.
    unlinkBackHandler = null
  }

  /**
   * On connect, this installs a dispatcher that forwards each traversal with its callback.
   * replay(1) hands the latest traversal to late subscribers, and refCount removes the dispatcher
   * once the last subscriber leaves.
   */
  private fun makeFlowDispatcher(): Observable<Pair<Traversal, TraversalCallback>> {
    return Observable
        .create<Pair<Traversal, TraversalCallback>> { emitter: ObservableEmitter<Pair<Traversal, TraversalCallback>> ->
          val dispatcher = object : Dispatcher {
            override fun dispatch(traversal: Traversal, callback: TraversalCallback) {
              emitter.onNext(traversal to callback)
            }
          }
          flow.setDispatcher(dispatcher)
          emitter.setCancellable { flow.removeDispatcher(dispatcher) }
        }
        .replay(1)
        .refCount()
  }

  companion object {
    val SERVICE_NAME: String = FlowRunner::class.java.name
  }
}
