package com.squareup.container

import io.reactivex.Observable
import mortar.MortarScope

/**
 * Runs a workflow for the legacy container: its renderings come as [WorkflowTreeKey]s, one per
 * layer, and its result at the end.
 */
interface LegacyWorkflowRunner<ResultT : Any> {
  /** Adds this runner's services to the scope [scopeBuilder] builds. */
  fun registerServices(scopeBuilder: MortarScope.Builder)

  /** The keys of each new rendering. */
  fun onUpdateScreens(): Observable<List<WorkflowTreeKey>>

  fun onResult(): Observable<out ResultT>
}
