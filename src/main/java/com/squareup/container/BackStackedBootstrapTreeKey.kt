package com.squareup.container

import mortar.MortarScope
import mortar.Scoped

/**
 * A key that starts something as its scope is registered ([doRegister]), through the services
 * its parent keys' scopes offer. It stays in the history behind what it starts.
 */
abstract class BackStackedBootstrapTreeKey : ContainerTreeKey() {
  /** Starts what this key bootstraps, in its newly registered [scope]. */
  abstract fun doRegister(scope: MortarScope)

  override fun buildScope(parentScope: MortarScope): MortarScope.Builder =
    super.buildScope(parentScope).withService(
      BackStackedBootstrapTreeKey::class.java.name,
      object : Scoped {
        override fun onEnterScope(scope: MortarScope) = doRegister(scope)

        override fun onExitScope() = Unit
      },
    )
}
