package com.squareup.sdk.mobilepayments.builder

import android.app.Activity
import android.os.Bundle
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.squareup.workflow1.ui.WorkflowLayout
import com.squareup.workflow1.ui.compose.ComposeScreen
import kotlinx.coroutines.flow.flowOf

/** The launcher Activity. */
class LoginActivity : Activity(), LifecycleOwner {
  override val lifecycle = LifecycleRegistry(this)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    appGraph
    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    setContentView(WorkflowLayout(this).apply { take(lifecycle, flowOf(AppNameScreen)) })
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
}

/** What the launcher shows until the logged-out flow runs in it: the app's name. */
private object AppNameScreen : ComposeScreen {
  @Composable override fun Content() {
    BasicText(LocalContext.current.getString(R.string.app_name))
  }
}
