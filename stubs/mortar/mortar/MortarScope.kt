// Stand-in for Mortar's `mortar.MortarScope` (a library of the app's maker, not used here): a named
// scope whose registered [Scoped] objects are entered at once and exited when it is destroyed.
package mortar

class MortarScope private constructor(val name: String) {
  private val registered = mutableListOf<Scoped>()

  var isDestroyed: Boolean = false
    private set

  /** Enters [scoped] into this scope now, once; it is exited when the scope is destroyed. */
  fun register(scoped: Scoped) {
    check(!isDestroyed) { "Scope $name is destroyed" }
    if (registered.any { it === scoped }) return
    registered += scoped
    scoped.onEnterScope(this)
  }

  /** Exits every registered [Scoped], last registered first. */
  fun destroy() {
    if (isDestroyed) return
    isDestroyed = true
    registered.asReversed().forEach { it.onExitScope() }
    registered.clear()
  }

  class Builder internal constructor() {
    fun build(name: String): MortarScope = MortarScope(name)
  }

  companion object {
    @JvmStatic
    fun buildRootScope(): Builder = Builder()
  }
}
