// Stand-in for Mortar's `mortar.MortarScope` (a library of the app's maker, not used here): a named
// scope in a tree of scopes, with services found by name here or in a parent, whose registered
// [Scoped] objects are entered at once and exited when it is destroyed, children first. A context
// made by [MortarScope.createContext] carries its scope.
package mortar

import android.content.Context
import android.content.ContextWrapper

class MortarScope private constructor(
  val name: String,
  val parent: MortarScope?,
  private val services: Map<String, Any>,
) {
  private val registered = mutableListOf<Scoped>()
  private val children = linkedMapOf<String, MortarScope>()

  var isDestroyed: Boolean = false
    private set

  /** Whether this scope or a parent offers a service named [serviceName]. */
  fun hasService(serviceName: String): Boolean =
    serviceName in services || parent?.hasService(serviceName) == true

  /** The service named [serviceName] of this scope or its nearest parent that has one. */
  fun <T> getService(serviceName: String): T {
    @Suppress("UNCHECKED_CAST")
    return (services[serviceName] ?: parent?.takeIf { it.hasService(serviceName) }?.getService(serviceName)
      ?: throw IllegalArgumentException("No service $serviceName in scope $name")) as T
  }

  /** The live child scope named [childName], if any. */
  fun findChild(childName: String): MortarScope? = children[childName]

  /** A builder of a child scope of this one. */
  fun buildChild(): Builder = Builder(this)

  /** A context that carries this scope, found again by [getScope]. */
  fun createContext(parentContext: Context): Context = ScopedContext(parentContext, this)

  private class ScopedContext(base: Context, private val scope: MortarScope) : ContextWrapper(base) {
    override fun getSystemService(name: String): Any? = if (name == SERVICE_NAME) scope else super.getSystemService(name)
  }

  /** Enters [scoped] into this scope now, once; it is exited when the scope is destroyed. */
  fun register(scoped: Scoped) {
    check(!isDestroyed) { "Scope $name is destroyed" }
    if (registered.any { it === scoped }) return
    registered += scoped
    scoped.onEnterScope(this)
  }

  /** Destroys the children, then exits every registered [Scoped], last registered first. */
  fun destroy() {
    if (isDestroyed) return
    children.values.toList().forEach { it.destroy() }
    isDestroyed = true
    parent?.children?.remove(name)
    registered.asReversed().forEach { it.onExitScope() }
    registered.clear()
  }

  /** Builds a scope with the services given to [withService]. */
  class Builder internal constructor(private val parent: MortarScope?) {
    private val services = linkedMapOf<String, Any>()

    fun withService(serviceName: String, service: Any): Builder = apply { services[serviceName] = service }

    /** The new scope; its [Scoped] services are registered in it. */
    fun build(name: String): MortarScope {
      check(parent?.isDestroyed != true) { "Parent scope ${parent?.name} is destroyed" }
      check(parent?.findChild(name) == null) { "Scope $name already exists in ${parent?.name}" }
      val scope = MortarScope(name, parent, services.toMap())
      parent?.children?.put(name, scope)
      services.values.filterIsInstance<Scoped>().forEach { scope.register(it) }
      return scope
    }
  }

  companion object {
    /** The system-service name under which a context gives its scope. */
    val SERVICE_NAME: String = MortarScope::class.java.name

    @JvmStatic
    fun buildRootScope(): Builder = Builder(null)

    /** The scope that [context] carries; throws when it carries none. */
    @JvmStatic
    fun getScope(context: Context): MortarScope =
      context.getSystemService(SERVICE_NAME) as? MortarScope ?: throw IllegalArgumentException("$context has no Mortar scope")
  }
}
