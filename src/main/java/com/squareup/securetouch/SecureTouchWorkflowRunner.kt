/*
 * Declares the secure touch workflow runner and resolves one from a Mortar scope. get returns the
 * runner registered under NAME, the class's fully qualified name, when the scope has that service,
 * and otherwise the inert fallback, so callers need no null check.
 */
package com.squareup.securetouch

import com.squareup.container.LegacyWorkflowRunner
import com.squareup.container.WorkflowTreeKey
import com.squareup.container.getWorkflowRunner
import io.reactivex.Observable
import mortar.MortarScope

/** Supports running secure touch workflow. */
interface SecureTouchWorkflowRunner : LegacyWorkflowRunner<SecureTouchResult> {

  fun startWorkflow(props: SecureTouchProps)

  /**
   * Does nothing on start or registration, and its streams never emit or complete, so subscribers
   * get no screens or results.
   */
  object NoSecureTouchWorkflowRunner : SecureTouchWorkflowRunner {
    override fun startWorkflow(props: SecureTouchProps) {
    }

    override fun registerServices(scopeBuilder: MortarScope.Builder) {
    }

    override fun onUpdateScreens(): Observable<List<WorkflowTreeKey>> {
      return Observable.never()
    }

    override fun onResult(): Observable<out SecureTouchResult> {
      return Observable.never()
    }
  }

  companion object {
    val NAME: String = SecureTouchWorkflowRunner::class.java.name

    fun get(scope: MortarScope): SecureTouchWorkflowRunner {
      return when (scope.hasService(NAME)) {
        true -> getWorkflowRunner<SecureTouchWorkflowRunner>(scope, NAME)
        false -> NoSecureTouchWorkflowRunner
      }
    }
  }
}
