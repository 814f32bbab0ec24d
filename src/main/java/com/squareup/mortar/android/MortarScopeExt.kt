package com.squareup.mortar.android

import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import mortar.MortarScope

/** Finds the Mortar scopes of Android components. */
object MortarScopeExt {
  /**
   * The Mortar scope of [activity]: made at the first call, kept across configuration changes and
   * destroyed when the Activity finishes.
   */
  fun getScope(activity: ComponentActivity): MortarScope {
    val holder by activity.viewModels<ActivityScopeHolder>()
    return holder.scope ?: MortarScope.buildRootScope().build(activity.javaClass.name).also { holder.scope = it }
  }

  /** Holds an Activity's scope in its view-model store, which outlives configuration changes. */
  internal class ActivityScopeHolder : ViewModel() {
    var scope: MortarScope? = null

    override fun onCleared() {
      scope?.destroy()
    }
  }
}
