package com.squareup.mortar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import mortar.MortarScope
import mortar.Scoped

/**
 * A coroutine scope that lives as long as this Mortar scope: it is cancelled when the scope is
 * destroyed. Coroutines run on [Dispatchers.Default] unless given another context.
 */
fun MortarScope.asCoroutineScope(): CoroutineScope {
  val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
  register(
    object : Scoped {
      override fun onEnterScope(scope: MortarScope) = Unit

      override fun onExitScope() = coroutineScope.cancel()
    },
  )
  return coroutineScope
}
