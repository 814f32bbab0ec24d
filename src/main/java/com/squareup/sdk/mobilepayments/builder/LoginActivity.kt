package com.squareup.sdk.mobilepayments.builder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.coroutineScope
import com.squareup.authenticator.LoginActionBus.LoginAction
import com.squareup.loggedout.LoggedOutWorkflow
import com.squareup.util.redacted
import com.squareup.workflow1.ui.WorkflowLayout
import com.squareup.workflow1.ui.renderWorkflowIn
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The launcher Activity: runs the logged-out flow and, once logged in, the signed-in screen. An
 * Intent may ask for a login with [EXTRA_DEVICE_CODE], or with [EXTRA_EMAIL] and [EXTRA_PASSWORD].
 */
class LoginActivity : Activity(), LifecycleOwner {
  override val lifecycle = LifecycleRegistry(this)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    val graph = appGraph
    val workflow = LauncherWorkflow(
      graph.loggedOutWorkflow,
      graph.session,
      graph.logoutService,
      graph.loggedInAuthenticationService,
    )
    val renderings = renderWorkflowIn(
      workflow,
      lifecycle.coroutineScope,
      MutableStateFlow(LoggedOutWorkflow.Props.Login()),
      onOutput = { finish() },
    )
    setContentView(WorkflowLayout(this).apply { take(lifecycle, renderings) })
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

  override fun onStart() {
    super.onStart()
    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START)
  }

  override fun onStop() {
    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    super.onStop()
  }

  override fun onDestroy() {
    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    super.onDestroy()
  }

  companion object {
    /** A device code to log in with. */
    const val EXTRA_DEVICE_CODE = "device_code"

    /** An email to log in with, together with [EXTRA_PASSWORD]. */
    const val EXTRA_EMAIL = "email"
    const val EXTRA_PASSWORD = "password"
  }
}
