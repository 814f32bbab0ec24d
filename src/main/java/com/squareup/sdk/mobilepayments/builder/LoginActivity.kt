package com.squareup.sdk.mobilepayments.builder

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.squareup.authenticator.LoginActionBus.LoginAction
import com.squareup.loggedout.LoggedOutWorkflow
import com.squareup.util.redacted
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The launcher Activity: runs the logged-out flow and, once logged in, the signed-in screen,
 * through the root runner. An Intent may ask for a login with [EXTRA_DEVICE_CODE], or with
 * [EXTRA_EMAIL] and [EXTRA_PASSWORD].
 */
class LoginActivity : AppCompatActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val graph = appGraph
    val workflow = LauncherWorkflow(
      graph.loggedOutWorkflow,
      graph.session,
      graph.logoutService,
      graph.loggedInAuthenticationService,
    )
    graph.rootUiWorkflowRunnerFactory
      .create(workflow, MutableStateFlow(LoggedOutWorkflow.Props.Login()))
      .setActivityContentView(this)
    postLoginAction(intent)
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    postLoginAction(intent)
  }

  private fun postLoginAction(intent: Intent) {
    val deviceCode = intent.getStringExtra(EXTRA_DEVICE_CODE)
    val email = intent.getStringExtra(EXTRA_EMAIL)
    val action = when {
      deviceCode != null -> LoginAction.DeviceCode(deviceCode.redacted())
      email != null -> LoginAction.EmailPassword(email, intent.getStringExtra(EXTRA_PASSWORD).orEmpty().redacted())
      else -> return
    }
    appGraph.loginActionBus.post(action)
  }

  companion object {
    /** A device code to log in with. */
    const val EXTRA_DEVICE_CODE = "device_code"

    /** An email to log in with, together with [EXTRA_PASSWORD]. */
    const val EXTRA_EMAIL = "email"
    const val EXTRA_PASSWORD = "password"
  }
}
