package com.squareup.sdk.mobilepayments.builder

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.squareup.container.inversion.Exit
import com.squareup.workflow1.StatelessWorkflow
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.compose.ComposeScreen
import kotlinx.coroutines.flow.MutableStateFlow

/** The launcher Activity: runs the login workflow through the root runner. */
class LoginActivity : AppCompatActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    appGraph.rootUiWorkflowRunnerFactory
      .create(LoginWorkflow, MutableStateFlow(Unit))
      .setActivityContentView(this)
  }
}

/** What the launcher runs until the logged-out flow runs in it: a screen with the app's name. */
private object LoginWorkflow : StatelessWorkflow<Unit, Exit, Screen>() {
  override fun render(renderProps: Unit, context: RenderContext): Screen = AppNameScreen
}

/** The app's name. */
private object AppNameScreen : ComposeScreen {
  @Composable override fun Content() {
    BasicText(LocalContext.current.getString(R.string.app_name))
  }
}
