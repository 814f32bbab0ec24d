/*
 * Exposes a GlobalFileProvider in ShellScope by delegating all of its members to an injected
 * RealGlobalNamespaceAccess, adding no behavior of its own.
 */
package com.squareup.appenginenamespacing

import com.squareup.dagger.ShellScope
import com.squareup.dagger.SingleIn
import javax.inject.Inject
import shadow.com.squareup.anvil.annotations.ContributesBinding

/**
 * Dagger keeps one instance per ShellScope, and Anvil binds it as that scope's implementation of
 * its supertype.
 */
@SingleIn(ShellScope::class)
@ContributesBinding(ShellScope::class)
internal class RealShellGlobalNamespaceAccess @Inject constructor(
  realGlobalNamespaceAccess: RealGlobalNamespaceAccess
) : GlobalFileProvider by realGlobalNamespaceAccess
