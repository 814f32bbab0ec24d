/*
 * Dagger factory that assembles a RootUiWorkflowRunner.Factory from six injected dependencies. The
 * constructor keeps one Provider per dependency, and get() resolves them and passes the values to
 * newInstance, which calls the RootUiWorkflowRunner.Factory constructor. The companion's create
 * wraps ready providers, while newInstance accepts values that are already resolved.
 */
package com.squareup.container.inversion

import com.squareup.container.ContainerBackgroundsProvider
import com.squareup.development.drawer.ContentViewInitializer
import com.squareup.util.Device
import com.squareup.workflow.strictmode.StrictModeViewWrapper
import dagger.internal.Factory
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext

public class RootUiWorkflowRunner_Factory_Factory(
  private val dialogHelpers: Provider<PosDialogHelpers>,
  private val containerBackgrounds: Provider<ContainerBackgroundsProvider>,
  private val device: Provider<Device>,
  private val mainCoroutineContext: Provider<CoroutineContext>,
  private val strictModeViewWrapper: Provider<StrictModeViewWrapper>,
  private val contentViewInitializer: Provider<ContentViewInitializer>
) : Factory<RootUiWorkflowRunner.Factory> {
  /**
   * Every call reads all six providers again and returns a new RootUiWorkflowRunner.Factory, since
   * this class caches nothing between calls.
   */
  public override fun `get`(): RootUiWorkflowRunner.Factory {
    // Arguments follow newInstance's parameter order, and because each has a distinct type, a
    // reordering fails to compile.
    return newInstance(
      dialogHelpers.get(),
          containerBackgrounds.get(),
          device.get(),
          mainCoroutineContext.get(),
          strictModeViewWrapper.get(),
          contentViewInitializer.get(), 
    )
  }

  public companion object {
    /**
     * JvmStatic exposes this as a static method, so Java callers can use it without going through
     * the companion instance.
     */
    @JvmStatic
    public fun create(
      dialogHelpers: Provider<PosDialogHelpers>,
      containerBackgrounds: Provider<ContainerBackgroundsProvider>,
      device: Provider<Device>,
      mainCoroutineContext: Provider<CoroutineContext>,
      strictModeViewWrapper: Provider<StrictModeViewWrapper>,
      contentViewInitializer: Provider<ContentViewInitializer>
    ): RootUiWorkflowRunner_Factory_Factory = RootUiWorkflowRunner_Factory_Factory(
      dialogHelpers, containerBackgrounds, device, mainCoroutineContext, strictModeViewWrapper,
            contentViewInitializer
    )

    /**
     * Lets callers that already hold resolved dependencies build the runner factory directly, with
     * no Provider involved.
     */
    @JvmStatic
    public fun newInstance(
      dialogHelpers: PosDialogHelpers,
      containerBackgrounds: ContainerBackgroundsProvider,
      device: Device,
      mainCoroutineContext: CoroutineContext,
      strictModeViewWrapper: StrictModeViewWrapper,
      contentViewInitializer: ContentViewInitializer
    ): RootUiWorkflowRunner.Factory = RootUiWorkflowRunner.Factory(dialogHelpers, containerBackgrounds, device,
          mainCoroutineContext, strictModeViewWrapper, contentViewInitializer)
  }
}
