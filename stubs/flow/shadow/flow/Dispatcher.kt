// Stand-in for the relocated Flow library's Dispatcher (Flow is a library of the app's maker, not
// used here).
package shadow.flow

/** Carries out a [Flow]'s traversals: shows the destination, then calls the callback. */
interface Dispatcher {
  fun dispatch(traversal: Traversal, callback: TraversalCallback)
}
