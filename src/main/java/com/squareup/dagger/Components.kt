package com.squareup.dagger

import mortar.MortarScope

/** Finds the Dagger components that Mortar scopes offer as services, named by their types. */
object Components {
  /** The component of type [type] that [scope] or a parent of it offers. */
  fun <T : Any> component(scope: MortarScope, type: Class<T>): T = type.cast(scope.getService(type.name))
}
