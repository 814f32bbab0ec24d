/*
 * Builds LegacyRootWorkflowRunner instances by joining injected Provider dependencies with values
 * supplied for each call. The factory stores six providers and resolves none of them until get()
 * is called. get() calls Provider.get() on each one and hands the results, together with the
 * caller's arguments, to newInstance, which passes everything straight to the runner's
 * constructor. create() only wraps the providers in a new factory. newInstance builds a runner
 * from values the caller already holds.
 */
package com.squareup.container.inversion

import android.view.View
import androidx.activity.ComponentActivity
import com.squareup.container.ContainerBackgroundsProvider
import com.squareup.container.RedirectStep
import com.squareup.development.drawer.ContentViewInitializer
import com.squareup.util.Device
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ViewEnvironment
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmStatic
import mortar.MortarScope
import mortar.Scoped
import shadow.flow.History

class LegacyRootWorkflowRunner_Factory(
  private val device: Provider<Device>,
  private val containerBackgrounds: Provider<ContainerBackgroundsProvider>,
  private val mortarWorkflowFactory: Provider<MortarWorkflow.MortarWorkflowFactory>,
  private val dialogHelpers: Provider<PosDialogHelpers>,
  private val mainCoroutineContext: Provider<CoroutineContext>,
  private val contentViewInitializer: Provider<ContentViewInitializer>
) {

  /**
   * Each call resolves every provider again. Whether runners share device, dialog helpers or the
   * coroutine context therefore depends on how each provider is bound.
   */
  fun get(
    activity: ComponentActivity,
    initialHistory: (History) -> History,
    root: LegacyRootWorkflowProvider<Screen>,
    parentScope: MortarScope,
    viewModelMayOutliveParentScope: Boolean,
    scopedServices: Scoped?,
    extraViewEnvironment: ViewEnvironment?,
    layerInfoProvider: LayerInfoProvider,
    pipelineCustomizer: (List<RedirectStep>) -> List<RedirectStep>,
    viewPeeker: (View?) -> Unit,
    onNextFlowRunner: (FlowRunner) -> Unit
  ): LegacyRootWorkflowRunner {
    // The argument order must follow newInstance's parameter list, where resolved values are mixed
    // in among call arguments: device comes second, while mainCoroutineContext and
    // contentViewInitializer come last.
    return newInstance(
        activity,
        device.get(),
        containerBackgrounds.get(),
        initialHistory,
        mortarWorkflowFactory.get(),
        root,
        dialogHelpers.get(),
        parentScope,
        viewModelMayOutliveParentScope,
        scopedServices,
        extraViewEnvironment,
        layerInfoProvider,
        pipelineCustomizer,
        viewPeeker,
        onNextFlowRunner,
        mainCoroutineContext.get(),
        contentViewInitializer.get()
    )
  }

  companion object {
    @JvmStatic fun create(
      device: Provider<Device>,
      containerBackgrounds: Provider<ContainerBackgroundsProvider>,
      mortarWorkflowFactory: Provider<MortarWorkflow.MortarWorkflowFactory>,
      dialogHelpers: Provider<PosDialogHelpers>,
      mainCoroutineContext: Provider<CoroutineContext>,
      contentViewInitializer: Provider<ContentViewInitializer>
    ): LegacyRootWorkflowRunner_Factory {
      return LegacyRootWorkflowRunner_Factory(
          device,
          containerBackgrounds,
          mortarWorkflowFactory,
          dialogHelpers,
          mainCoroutineContext,
          contentViewInitializer
      )
    }

    /**
     * Takes resolved values rather than providers, so it needs no factory instance. Any caller
     * holding a Device, a coroutine context and the other dependencies can build a runner
     * directly.
     */
    @JvmStatic fun newInstance(
      activity: ComponentActivity,
      device: Device,
      containerBackgrounds: ContainerBackgroundsProvider,
      initialHistory: (History) -> History,
      mortarWorkflowFactory: MortarWorkflow.MortarWorkflowFactory,
      root: LegacyRootWorkflowProvider<Screen>,
      dialogHelpers: PosDialogHelpers,
      parentScope: MortarScope,
      viewModelMayOutliveParentScope: Boolean,
      scopedServices: Scoped?,
      extraViewEnvironment: ViewEnvironment?,
      layerInfoProvider: LayerInfoProvider,
      pipelineCustomizer: (List<RedirectStep>) -> List<RedirectStep>,
      viewPeeker: (View?) -> Unit,
      onNextFlowRunner: (FlowRunner) -> Unit,
      mainCoroutineContext: CoroutineContext,
      contentViewInitializer: ContentViewInitializer
    ): LegacyRootWorkflowRunner {
      // Passes all seventeen arguments through unchanged, in the constructor's order.
      return LegacyRootWorkflowRunner(
          activity,
          device,
          containerBackgrounds,
          initialHistory,
          mortarWorkflowFactory,
          root,
          dialogHelpers,
          parentScope,
          viewModelMayOutliveParentScope,
          scopedServices,
          extraViewEnvironment,
          layerInfoProvider,
          pipelineCustomizer,
          viewPeeker,
          onNextFlowRunner,
          mainCoroutineContext,
          contentViewInitializer
      )
    }
  }
}
