/*
 * Ties LeakCanary leak checks to Mortar scope lifetimes: addService installs one watcher as a
 * scope service, then watchForLeaks finds it through the scope and registers a callback that, on
 * scope exit, expects the object to become weakly reachable.
 */
package com.squareup.leakcanary

import leakcanary.AppWatcher
import leakcanary.ObjectWatcher
import mortar.MortarScope
import mortar.Scoped

class ScopedObjectWatcher private constructor(private val objectWatcher: ObjectWatcher) {

  fun watch(scope: MortarScope, ref: Any) {
    scope.register(object : Scoped {
      override fun onEnterScope(scope: MortarScope) {}

      override fun onExitScope() {
        // The reason names the destroyed scope, which LeakCanary reports if ref is retained.
        objectWatcher.expectWeaklyReachable(ref, "${scope.name} destroyed")
      }
    })
  }

  companion object {
    private val SERVICE_NAME = ScopedObjectWatcher::class.java.name

    @JvmStatic
    fun addService(builder: MortarScope.Builder) {
      builder.withService(SERVICE_NAME, ScopedObjectWatcher(AppWatcher.objectWatcher))
    }

    @JvmStatic
    fun watchForLeaks(
      scope: MortarScope,
      ref: Any
    ) {
      // The scope must have been built with addService.
      val objectWatcherService = scope.getService<ScopedObjectWatcher>(SERVICE_NAME)
      objectWatcherService.watch(scope, ref)
    }
  }
}
