// Stand-in for the relocated Flow library's TraversalCallback (Flow is a library of the app's maker,
// not used here).
package shadow.flow

/** Told by a [Dispatcher] that it has carried out a [Traversal]. */
fun interface TraversalCallback {
  fun onTraversalCompleted()
}
