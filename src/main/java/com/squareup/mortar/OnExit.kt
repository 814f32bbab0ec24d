package com.squareup.mortar

import mortar.MortarScope
import mortar.Scoped

/** A [Scoped] that runs [block] when the scope it is registered in exits. */
fun onExit(block: () -> Unit): Scoped = object : Scoped {
  override fun onEnterScope(scope: MortarScope) = Unit

  override fun onExitScope() = block()
}
