/*
 * Drives the legacy root workflow runner from the app graph with a Flow history of text layers.
 * Pushing a key shows it and gives it a visible Mortar scope, and back pops it and drops that
 * scope. A FlowRunner captured from the factory lets the test change the flow, and nextHistory
 * records every published history by rendering name.
 */
package com.squareup.container.inversion

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import com.squareup.container.LegacyWorkflowRunner
import com.squareup.container.MortarScopeContainer
import com.squareup.container.PosLayering
import com.squareup.container.WorkflowTreeKey
import com.squareup.sdk.mobilepayments.builder.Launcher
import com.squareup.sdk.mobilepayments.builder.appGraph
import com.squareup.workflow.pos.legacy.LayerRendering
import com.squareup.workflow1.ui.compose.ComposeScreen
import io.reactivex.Observable
import mortar.MortarScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import shadow.flow.History

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LegacyRootWorkflowRunnerTest {
  private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
  /**
   * The parent scope offers NoUpdatesRunner as a service under the same RUNNER name that key puts
   * in every WorkflowTreeKey.
   */
  private val parentScope = MortarScope.buildRootScope().withService(RUNNER, NoUpdatesRunner).build("activity")

  @Test fun showsTheFlowHistoryAndBackGoesBackThroughIt() {
    var flowRunner: FlowRunner? = null
    // onNextFlowRunner hands over the FlowRunner that the test drives below; the history lambda
    // starts the flow at "first".
    val runner = activity.appGraph.legacyRootWorkflowRunnerFactory.get(
      activity, { History.single(key("first")) }, BasicRootWorkflowProvider, parentScope,
      viewModelMayOutliveParentScope = false, scopedServices = null, extraViewEnvironment = null,
      layerInfoProvider = object : LayerInfoProvider {}, pipelineCustomizer = { it }, viewPeeker = {},
      onNextFlowRunner = { flowRunner = it },
    )
    val histories = mutableListOf<List<String>>()
    runner.nextHistory.subscribe { history -> histories += history.map { (it as WorkflowTreeKey).layerRendering.renderingName } }
    runner.setActivityContentView()
    assertEquals("first", shown())

    flowRunner!!.flow.set(key("second"))
    assertEquals("second", shown())
    // This is the runner's own child of the parent scope, and each key's scope is looked up inside
    // it.
    val workflowScope = parentScope.findChild("LegacyRootWorkflowRunner")!!
    assertTrue(MortarScopeContainer.isVisibleScreen(MortarScopeContainer.findScope(workflowScope, key("second"))!!))

    activity.onBackPressedDispatcher.onBackPressed()
    assertEquals("first", shown())
    assertFalse(activity.isFinishing)
    // After back, the popped key's scope is gone, and the published histories went first, then
    // first and second, then first again.
    assertEquals(null, MortarScopeContainer.findScope(workflowScope, key("second")))
    assertEquals(listOf(listOf("first"), listOf("first", "second"), listOf("first")), histories)

    // With one key left the flow cannot go back, so the Activity takes the back press.
    activity.onBackPressedDispatcher.onBackPressed()
    assertTrue(activity.isFinishing)
  }

  private fun key(text: String) = WorkflowTreeKey(RUNNER, PosLayering.BODY, TextLayer(text))

  private fun shown(): String {
    // Three passes of idling the looper and drawing let posted work, traversals and Compose frames
    // settle before the text is read.
    repeat(3) {
      ShadowLooper.idleMainLooper()
      Launcher.screenshot(activity.window.decorView)
    }
    return Launcher.screenText(activity.window.decorView).joinToString("\n")
  }

  /**
   * A data class, so layers made from the same text are equal; the scope lookups build a fresh key
   * each time.
   */
  private data class TextLayer(val text: String) : ComposeScreen, LayerRendering {
    override val renderingName: String get() = text

    @Composable override fun Content() {
      BasicText(text)
    }
  }

  /** A runner whose keys keep the renderings they were made with. */
  private object NoUpdatesRunner : LegacyWorkflowRunner<Unit> {
    override fun registerServices(scopeBuilder: MortarScope.Builder) = Unit

    override fun onUpdateScreens(): Observable<List<WorkflowTreeKey>> = Observable.never()

    override fun onResult(): Observable<out Unit> = Observable.never()
  }

  private companion object {
    const val RUNNER = "runner"
  }
}
