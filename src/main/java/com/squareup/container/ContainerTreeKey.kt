package com.squareup.container

import mortar.MortarScope

/**
 * A key of the legacy container's navigation history. Each key has a Mortar scope for as long as
 * it is in the history, a child of its parent key's scope.
 */
abstract class ContainerTreeKey {
  /** The key whose scope this key's scope is a child of; null for a child of the container's. */
  open fun getParentKey(): ContainerTreeKey? = null

  /** The name of this key's scope. */
  open fun getName(): String = javaClass.name

  /** A builder of this key's scope under [parentScope], where a key adds its services. */
  open fun buildScope(parentScope: MortarScope): MortarScope.Builder = parentScope.buildChild()

  override fun toString(): String = getName()
}
