// Stand-in for the relocated Flow library's Flow (a library of the app's maker, not used here): the
// navigation state of a screen container, whose traversals a Dispatcher carries out one at a time.
package shadow.flow

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the [history] and moves it: each move is a [Traversal] that waits until a [Dispatcher] is
 * set and has carried out the one before. The first dispatcher set after creation or [reboot] gets
 * a traversal to the current history, so that it shows it.
 */
class Flow(initialHistory: History = History.emptyBuilder().build()) {
  var history: History = initialHistory
    private set

  private val canGoBack = MutableStateFlow(initialHistory.size() > 1)
  private val pending = ArrayDeque<History>()
  private var dispatcher: Dispatcher? = null
  private var traversing: Any? = null
  private var bootstrapped = false

  /** Whether [goBack] would move: true while the history has more than one key. */
  fun canGoBack(): StateFlow<Boolean> = canGoBack

  /** Goes to [key]: back to it where the history holds it, else with it pushed on top. */
  fun set(key: Any) {
    val from = pending.lastOrNull() ?: history
    val keys = from.toList()
    val index = keys.indexOf(key)
    val builder = History.emptyBuilder()
    (if (index >= 0) keys.take(index + 1) else keys + key).forEach { builder.push(it) }
    setHistory(builder.build())
  }

  /** Goes to [history]. */
  fun setHistory(history: History) {
    pending.addLast(history)
    next()
  }

  /** Pops the top key; false, and no move, when only one is left. */
  fun goBack(): Boolean {
    val from = pending.lastOrNull() ?: history
    if (from.size() <= 1) return false
    setHistory(from.buildUpon().pop().build())
    return true
  }

  fun setDispatcher(dispatcher: Dispatcher) {
    this.dispatcher = dispatcher
    next()
  }

  /** Removes [dispatcher] if it is the one set; traversals wait for the next. */
  fun removeDispatcher(dispatcher: Dispatcher) {
    if (this.dispatcher === dispatcher) this.dispatcher = null
  }

  /** Drops waiting traversals and the one under way; the next dispatcher shows the history anew. */
  fun reboot() {
    pending.clear()
    traversing = null
    bootstrapped = false
  }

  private fun next() {
    val dispatcher = dispatcher ?: return
    if (traversing != null) return
    val destination = pending.removeFirstOrNull() ?: history.takeIf { !bootstrapped } ?: return
    val token = Any()
    traversing = token
    dispatcher.dispatch(Traversal(destination)) {
      if (traversing === token) {
        history = destination
        canGoBack.value = destination.size() > 1
        bootstrapped = true
        traversing = null
        next()
      }
    }
  }
}
