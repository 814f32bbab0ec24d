/*
 * Builds MortarWorkflow instances in the style of a dependency-injection factory: device and flow
 * come from providers bound once at creation, while every other argument is passed per call. get
 * resolves both providers, then hands off to newInstance, which calls the constructor with the
 * same arguments in the same order.
 */
package com.squareup.container.inversion

import com.squareup.container.RedirectStep
import com.squareup.util.Device
import io.reactivex.Observable
import javax.inject.Provider
import mortar.MortarScope
import mortar.Scoped
import shadow.flow.Flow
import shadow.flow.History

class MortarWorkflow_Factory(
  private val device: Provider<Device>,
  private val flow: Provider<Flow>,
) {
  /**
   * Each call reads device and flow from their providers anew; whether that yields a shared or
   * fresh object depends on the providers.
   */
  fun get(
    initialHistory: (History) -> History,
    parentScope: MortarScope,
    scopedServices: Scoped?,
    layerInfoProvider: LayerInfoProvider,
    onNextHistoryObservable: (Observable<History>) -> Unit,
    onNextFlowRunner: (FlowRunner) -> Unit,
    name: String,
    enableFeatureBackHandling: Boolean,
    pipelineCustomizer: (List<RedirectStep>) -> List<RedirectStep>,
  ): MortarWorkflow {
    return newInstance(
      initialHistory,
      this.device.get(),
      parentScope,
      this.flow.get(),
      scopedServices,
      layerInfoProvider,
      onNextHistoryObservable,
      onNextFlowRunner,
      name,
      enableFeatureBackHandling,
      pipelineCustomizer,
    )
  }

  companion object {
    @JvmStatic
    fun create(
      device: Provider<Device>,
      flow: Provider<Flow>,
    ): MortarWorkflow_Factory {
      // Only wraps the providers; nothing is resolved until get.
      return MortarWorkflow_Factory(device, flow)
    }

    /**
     * Use directly when device and flow are already resolved; no checks are made on any argument.
     */
    @JvmStatic
    fun newInstance(
      initialHistory: (History) -> History,
      device: Device,
      parentScope: MortarScope,
      flow: Flow,
      scopedServices: Scoped?,
      layerInfoProvider: LayerInfoProvider,
      onNextHistoryObservable: (Observable<History>) -> Unit,
      onNextFlowRunner: (FlowRunner) -> Unit,
      name: String,
      enableFeatureBackHandling: Boolean,
      pipelineCustomizer: (List<RedirectStep>) -> List<RedirectStep>,
    ): MortarWorkflow {
      return MortarWorkflow(
        initialHistory,
        device,
        parentScope,
        flow,
        scopedServices,
        layerInfoProvider,
        onNextHistoryObservable,
        onNextFlowRunner,
        name,
        enableFeatureBackHandling,
        pipelineCustomizer,
      )
    }
  }
}
