// Stand-in for Mortar's `mortar.Scoped` (a library of the app's maker, not used here): an object
// told when the scope it is registered in is entered and exited.
package mortar

interface Scoped {
  fun onEnterScope(scope: MortarScope)

  fun onExitScope()
}
