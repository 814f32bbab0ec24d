package com.squareup.container

import com.squareup.crash.Breadcrumb
import java.util.Collections
import java.util.WeakHashMap
import mortar.MortarScope

/** Finds the Mortar scopes of a container's keys, and which of them show. */
object MortarScopeContainer {
  private val visible = Collections.newSetFromMap(WeakHashMap<MortarScope, Boolean>())

  /** The scope of [key] under [containerScope], or null while it has none. */
  fun findScope(containerScope: MortarScope, key: ContainerTreeKey): MortarScope? =
    key.chain().fold<ContainerTreeKey, MortarScope?>(containerScope) { scope, k -> scope?.findChild(k.getName()) }

  /** Notes whether the screen of [scope] shows now. */
  fun setVisibleScreen(scope: MortarScope, isVisible: Boolean) {
    Breadcrumb.drop("${scope.name} ${if (isVisible) "shows" else "hides"}")
    if (isVisible) visible += scope else visible -= scope
  }

  /** Whether the screen of [scope] shows. */
  fun isVisibleScreen(scope: MortarScope): Boolean = scope in visible

  /** [key]'s parents and then [key], the root-most first. */
  fun ContainerTreeKey.chain(): List<ContainerTreeKey> = (getParentKey()?.chain() ?: emptyList()) + this
}
