package com.squareup.container.inversion

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.squareup.container.ContainerTreeKey
import com.squareup.container.WorkflowLayoutKey
import com.squareup.container.WorkflowTreeKey
import com.squareup.market.workflow.PosWorkflowRendering
import com.squareup.navigation.log.ScreenLogDetails
import com.squareup.navigation.log.toScreenLogName
import com.squareup.workflow.pos.LayerScreenRendering
import com.squareup.workflow1.ui.ScreenViewFactory
import com.squareup.workflow1.ui.compose.ComposeScreen
import io.reactivex.BackpressureStrategy
import kotlinx.coroutines.reactive.asFlow
import mortar.MortarScope

/**
 * This class allows the Compose world to display Workflow renderings from its
 * Content method.
 *
 * The ComposeScreen interface, implemented below allows this class to be
 * used in a composition.
 */
class MortarLayoutScreen(
  key: ContainerTreeKey,
  workflowScope: MortarScope
) : MortarRendering(key, workflowScope), LayerScreenRendering<MortarLayoutScreen>,
  ComposeScreen,
  ScreenLogDetails.HasLogName {
  override val viewFactory: ScreenViewFactory<MortarLayoutScreen> = MortarLayoutScreenViewFactory(key)

  override val screenLogName: String
    get() = key.toScreenLogName()

  @Composable override fun Content() {
    // Compose can show only WorkflowLayoutKey keys; any other key throws IllegalStateException
    // here, so key is a WorkflowLayoutKey below.
    check(key is WorkflowLayoutKey) {
      "Cannot handle non-WorkflowLayoutKey $key in Compose."
    }

    // Only `LocalContext` is used as the remember parameter below.
    val outerContext = LocalContext.current

    // Keyed on the context, so recomposition reuses the same flow; a fresh flow each time would
    // restart collectAsState and resubscribe to the runner.
    val layerRenderingsFlow = remember(outerContext) {
      // BUFFER keeps every layer emission rather than dropping any while the collector lags.
      outerContext.createContextOrNull()
        ?.let { mortarContext ->
          key.getRunner(mortarContext)
            .screensFromSameLayerAs(key as WorkflowTreeKey)
            .toFlowable(BackpressureStrategy.BUFFER)
            .asFlow()
        }
    }
      // Without a Mortar context there is nothing to show.
      ?: return

    // Reached only once a Mortar context exists, because the early return skips it.
    key.reportVisibilityToMortar(workflowScope)

    // Seeded with the key's current layer rendering so something draws before the flow first
    // emits.
    val layerRenderings by layerRenderingsFlow.collectAsState(
      initial = key.layerRendering
    )

    PosWorkflowRendering(layerRenderings, Modifier)
  }
}
