/*
 * Holds one secure touch mode per activity scope and ignores Mortar scope entry and exit.
 */
package com.squareup.securetouch

import com.squareup.dagger.ActivityScope
import com.squareup.dagger.SingleIn
import javax.inject.Inject
import mortar.MortarScope
import shadow.com.squareup.anvil.annotations.ContributesBinding

@SingleIn(ActivityScope::class)
@ContributesBinding(ActivityScope::class)
class NoopCurrentSecureTouchMode @Inject constructor() : CurrentSecureTouchMode {
  /**
   * Starts as RegularMode, and reset() leaves any value assigned later unchanged.
   */
  override var secureTouchMode: SecureTouchMode = SecureTouchMode.RegularMode

  override fun onEnterScope(scope: MortarScope) {
  }

  override fun onExitScope() {
  }

  override fun reset() {
  }
}
