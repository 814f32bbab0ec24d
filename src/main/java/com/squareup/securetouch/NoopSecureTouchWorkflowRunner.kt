/*
 * Fills SecureTouchWorkflowRunner in the activity scope with no effects: it registers no services
 * and ignores the props passed to startWorkflow, and its screen and result streams never emit.
 */
package com.squareup.securetouch

import com.squareup.container.WorkflowTreeKey
import com.squareup.dagger.ActivityScope
import io.reactivex.Observable
import javax.inject.Inject
import mortar.MortarScope
import shadow.com.squareup.anvil.annotations.ContributesBinding

@ContributesBinding(ActivityScope::class)
class NoopSecureTouchWorkflowRunner @Inject constructor() : SecureTouchWorkflowRunner {
  override fun registerServices(scopeBuilder: MortarScope.Builder) {
  }

  override fun startWorkflow(props: SecureTouchProps) {
  }

  /**
   * Observable.never() neither emits nor completes, so screen and result subscribers stay idle
   * indefinitely.
   */
  override fun onUpdateScreens(): Observable<List<WorkflowTreeKey>> {
    return Observable.never()
  }

  override fun onResult(): Observable<out SecureTouchResult> = Observable.never<SecureTouchResult>()
}
