/*
 * Shows a MortarLayoutScreen in a view: on each rendering it asks for an orientation lock when the
 * key supports one, then pushes the environment into a relay for subscribers.
 */
package com.squareup.container.inversion

import android.view.View
import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.container.LocksOrientation
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ScreenViewRunner
import com.squareup.workflow1.ui.ViewEnvironment

internal class MortarLayoutScreenViewRunner<ScreenT : Screen>(
  private val envRelay: PublishRelay<ViewEnvironment>,
  private val view: View
) : ScreenViewRunner<MortarLayoutScreen> {
  override fun showRendering(
    mortarScreen: MortarLayoutScreen,
    environment: ViewEnvironment
  ) {
    (mortarScreen.key as? LocksOrientation)?.let { key ->
      environment[OrientationLockRequest]
        .request(view, key.orientationForPhone, key.orientationForTablet, true)
    }

    // Pushed on every call, locked key or not.
    envRelay.accept(environment)
  }
}
