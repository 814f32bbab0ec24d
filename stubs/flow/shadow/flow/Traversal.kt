// Stand-in for the relocated Flow library's Traversal (Flow is a library of the app's maker, not
// used here): a move of the navigation to a new history.
package shadow.flow

/** A navigation to [destination], which a [Dispatcher] carries out. */
class Traversal(val destination: History)
