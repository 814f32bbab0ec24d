package com.squareup.loggedout

import com.squareup.authenticator.Authenticator
import com.squareup.container.PosLayering
import com.squareup.util.Secret
import com.squareup.workflow.pos.legacy.LayerRendering
import com.squareup.workflow1.Workflow

/**
 * Workflow for the logged-out part of the app. Its rendering is a map of layered renderings.
 */
interface LoggedOutWorkflow :
  Workflow<LoggedOutWorkflow.Props, LoggedOutWorkflow.Output, Map<PosLayering, LayerRendering>> {

  sealed class Props {
    data class Login(
      /** Optional launch mode for the [Authenticator]. */
      val launchMode: Authenticator.Props.LaunchMode? = null
    ) : Props()

    data class CreateAccount(val shouldFinishActivityOnCancel: Boolean) : Props()

    /**
     * This alternative starts from a session token rather than from login or account creation. The
     * token is wrapped in Secret, and activation can be skipped.
     */
    data class FinalizeLoginForSession(
      val sessionToken: Secret<String>,
      val shouldSkipActivation: Boolean
    ) : Props()
  }

  /**
   * Canceled is the only output. Its flag defaults to false, so the hosting Activity stays open
   * unless a caller asks otherwise.
   */
  sealed interface Output {
    data class Canceled(
      /** Whether the Activity holding the [LoggedOutWorkflow] should also finish itself. */
      val shouldFinishActivity: Boolean = false
    ) : Output
  }
}
