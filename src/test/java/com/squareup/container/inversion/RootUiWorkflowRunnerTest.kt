/*
 * Drives the root UI workflow runner from the app graph with a small workflow of numbered text
 * steps, and reads the screen's text after each change. The tests cover back presses that reach
 * the workflow's handler or the activity, an Exit output that finishes the activity, and
 * orientation locks asked for by screens, with the given defaults used when none asks. They also
 * cover Compose overlays stacked over the body with their navigation logged, and higher layers
 * shown as dialogs that take back presses.
 */
package com.squareup.container.inversion

import android.content.pm.ActivityInfo
import android.util.Log
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import android.view.WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import com.squareup.container.PosLayering
import com.squareup.container.marketoverlay.FullModal
import com.squareup.container.marketoverlay.MarketDialogLoadingBody
import com.squareup.pos.backhandler.PosBackHandler
import com.squareup.sdk.mobilepayments.builder.Launcher
import com.squareup.sdk.mobilepayments.builder.appGraph
import com.squareup.ui.market.text.TextValue
import com.squareup.workflow.pos.Orientation
import com.squareup.workflow.pos.legacy.LayerRendering
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.compose.ComposeScreen
import com.squareup.workflow1.ui.compose.LocalWorkflowEnvironment
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RootUiWorkflowRunnerTest {
  private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

  @Test fun showsTheRootRenderingAndBackReachesTheWorkflow() {
    run(StepsWorkflow(backHandled = true))
    assertEquals("step 0", shown())

    activity.onBackPressedDispatcher.onBackPressed()
    assertEquals("step 1", shown())
    // The workflow handled back by moving to step 1, so the activity stays open.
    assertFalse(activity.isFinishing)
  }

  @Test fun backWithNoHandlerGoesToTheActivity() {
    run(StepsWorkflow(backHandled = false))
    assertEquals("step 0", shown())

    activity.onBackPressedDispatcher.onBackPressed()
    // With no back handler in the screen the press falls through, and the activity finishes.
    assertTrue(activity.isFinishing)
  }

  @Test fun exitFinishesTheActivity() {
    // exitAt is 1, so the first back press, made at step 0, sets the Exit output instead of moving
    // to step 1.
    run(StepsWorkflow(backHandled = true, exitAt = 1))
    shown()
    activity.onBackPressedDispatcher.onBackPressed()
    shown()
    assertTrue(activity.isFinishing)
  }

  @Test fun screensLockTheOrientationAcrossRenderingsElseTheDefaultsApply() {
    // Steps 0 and 1 ask for a portrait lock; from step 2 no screen asks, so the landscape defaults
    // given here apply.
    run(StepsWorkflow(backHandled = true, lockUntil = 1), OrientationLockDefaults(Orientation.LANDSCAPE, Orientation.LANDSCAPE))
    shown()
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.requestedOrientation)

    // A new rendering gets a new request, which the screen that still asks for the lock hears.
    activity.onBackPressedDispatcher.onBackPressed()
    assertEquals("step 1", shown())
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.requestedOrientation)

    activity.onBackPressedDispatcher.onBackPressed()
    assertEquals("step 2", shown())
    // At step 2 no screen locks, and the landscape default is applied as
    // SCREEN_ORIENTATION_SENSOR_LANDSCAPE.
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)
  }

  @Test fun composeOverlaysShowOverTheBodyEdgeToEdgeAndLogTheirNavigation() {
    run(
      StepsWorkflow(backHandled = true) { step, body ->
        MarketStackScreen(body, listOf(FullModal(TextScreen("full $step", null)), loadingDialog.asDialogModal()))
      },
      isComposeOverlaysEnabled = true,
    )
    // The expected text lists the body, then the full modal, then the loading dialog, in stack
    // order.
    assertEquals("step 0\nfull 0\nSigning in", shown())
    // Only the adjust bits of the window's soft input mode are compared, and they must be resize.
    assertEquals(SOFT_INPUT_ADJUST_RESIZE, activity.window.attributes.softInputMode and SOFT_INPUT_MASK_ADJUST)
    assertTrue(ShadowLog.getLogsForTag("Navigation").any { it.type == Log.INFO && "TextScreen" in it.msg })
  }

  @Test fun layersAboveTheBodyShowAsDialogsThatTakeBackPresses() {
    run(StepsWorkflow(backHandled = true) { _, body -> mapOf(PosLayering.DIALOG to loadingDialog, PosLayering.BODY to body).toScreen() })
    assertEquals("step 0\nSigning in", shown())

    // The dialog is on top: it takes the back press, though its content has no back handler.
    activity.onBackPressedDispatcher.onBackPressed()
    // The text is still at step 0: the press stopped at the dialog and never reached the body's
    // handler.
    assertEquals("step 0\nSigning in", shown())
    assertFalse(activity.isFinishing)
  }

  private fun run(
    workflow: StepsWorkflow,
    defaults: OrientationLockDefaults = OrientationLockDefaults.default,
    isComposeOverlaysEnabled: Boolean = false,
  ) {
    // The props are a fixed Unit state flow, and the runner makes its output the activity's
    // content view.
    activity.appGraph.rootUiWorkflowRunnerFactory
      .create(workflow, MutableStateFlow(Unit), orientationLockDefaults = defaults, isComposeOverlaysEnabled = isComposeOverlaysEnabled)
      .setActivityContentView(activity)
  }

  /** Lets posted work, renderings and Compose frames run, then reads the screen's text. */
  private fun shown(): String {
    repeat(3) {
      ShadowLooper.idleMainLooper()
      Launcher.screenshot(activity.window.decorView)
    }
    return Launcher.screenText(activity.window.decorView).joinToString("\n")
  }

  private val loadingDialog = MarketDialogLoadingBody(TextValue("Signing in"), loggedNote = "login")

  /** Shows "step N"; a back press takes it to the next step, or to Exit at [exitAt]. */
  private class StepsWorkflow(
    val backHandled: Boolean,
    val exitAt: Int = -1,
    val lockUntil: Int = -1,
    val wrap: (Int, TextScreen) -> Screen = { _, body -> body },
  ) : StatefulWorkflow<Unit, Int, Exit, Screen>() {
    override fun initialState(props: Unit, snapshot: Snapshot?) = 0

    // The state is not saved; initialState ignores any snapshot and starts at 0.
    override fun snapshotState(state: Int): Snapshot? = null

    override fun render(renderProps: Unit, renderState: Int, context: RenderContext): Screen {
      // With backHandled false there is no handler, so TextScreen registers no PosBackHandler.
      // With the default exitAt of -1, state + 1 never matches, because state starts at 0 and only
      // grows.
      val onBack = if (backHandled) context.eventHandler { if (state + 1 == exitAt) setOutput(Exit) else state += 1 } else null
      // With the default lockUntil of -1, no step asks for a lock.
      return wrap(renderState, TextScreen("step $renderState", onBack, lock = renderState <= lockUntil))
    }
  }

  private class TextScreen(val text: String, val onBack: (() -> Unit)?, val lock: Boolean = false) : ComposeScreen, LayerRendering {
    @Composable override fun Content() {
      if (onBack != null) PosBackHandler(onBack = onBack)
      // While lock is true, the request goes out on every composition through the
      // OrientationLockRequest service in the workflow environment.
      if (lock) LocalWorkflowEnvironment.current[OrientationLockRequest].request(Orientation.PORTRAIT, Orientation.PORTRAIT)
      BasicText(text)
    }
  }
}
