/*
 * Tree key that starts the secure touch workflow with the given props once its Mortar scope
 * registers. Its parent is a SecureTouchWorkflowScope built from the parent key.
 */
package com.squareup.securetouch

import com.squareup.container.BackStackedBootstrapTreeKey
import com.squareup.ui.main.RegisterTreeKey
import mortar.MortarScope

class SecureTouchBootstrapScreen(
  private val parentScope: RegisterTreeKey,
  private val secureTouchInput: SecureTouchProps
) : BackStackedBootstrapTreeKey() {

  override fun getParentKey(): SecureTouchWorkflowScope = SecureTouchWorkflowScope(parentScope)

  /**
   * Runs on each registration of this key's scope and passes the props this key was built with to
   * startWorkflow.
   */
  override fun doRegister(scope: MortarScope) =
    SecureTouchWorkflowRunner.get(scope).startWorkflow(secureTouchInput)
}
