/*
 * Hosts a root UI workflow as a ComponentActivity's content view. The constructor builds one
 * ViewEnvironment and maps every root rendering into an orientation-lock wrapper carrying that
 * environment, passed through the content view initializer. setActivityContentView gets renderings
 * from an activity-scoped WorkflowViewModel, shows them in a WorkflowLayout, sends system back
 * presses into a workflow-side back dispatcher, applies window insets and returns a cleanup
 * lambda. activityOrNull and insetHandler are shared state: set or used while an activity is
 * attached and cleared by its onDestroy observer, and finish reads activityOrNull. The nested
 * Factory fills in injected dependencies and defaults.
 */
package com.squareup.container.inversion

import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.squareup.container.ContainerBackgroundsProvider
import com.squareup.container.getWorkflowInterceptors
import com.squareup.container.unwrapThroughScreenLogContainer
import com.squareup.development.drawer.ContentViewInitializer
import com.squareup.mortar.android.MortarScopeExt
import com.squareup.pos.backhandler.JetpackBackHandlerAdapter
import com.squareup.pos.backhandler.RealPosBackHandlerDispatcher
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.thread.Main
import com.squareup.util.Device
import com.squareup.workflow.pos.Orientation
import com.squareup.workflow.pos.ui.setBackHandlerDispatcherForChildren
import com.squareup.workflow.strictmode.StrictModeViewWrapper
import com.squareup.workflow1.RuntimeConfigOptions
import com.squareup.workflow1.Workflow
import com.squareup.workflow1.mapRendering
import com.squareup.workflow1.ui.Compatible
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.WorkflowLayout
import com.squareup.workflow1.ui.withEnvironment
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Runs a root [Workflow] as the content view of an activity.
 *
 * @property activityOrNull The [ComponentActivity] that [finish] finishes, if any.
 */
public class RootUiWorkflowRunner<PropsT>(
  workflow: Workflow<PropsT, Exit, Screen>,
  private val props: StateFlow<PropsT>,
  private val dialogHelpers: PosDialogHelpers,
  containerBackgrounds: ContainerBackgroundsProvider,
  device: Device,
  @Main private val mainCoroutineContext: CoroutineContext,
  internal val customInnerOnBackPressedCallback: OnBackPressedCallback? = null,
  private val orientationLockDefaults: OrientationLockDefaults,
  private val workflowRuntimeConfig: Set<RuntimeConfigOptions>,
  private val isComposeOverlaysEnabled: Boolean,
  internal var insetHandler: InsetHandler?,
  private val strictModeViewWrapper: StrictModeViewWrapper,
  private val contentViewInitializer: ContentViewInitializer,
) {

  /**
   * Built once in init and attached to every rendering, so device.screenSize.value is a snapshot
   * taken when the runner is constructed.
   */
  private val env: ViewEnvironment

  /**
   * The mapped workflow; this wrapped version, not the constructor argument, is the one handed to
   * the view model.
   */
  private val workflow: Workflow<PropsT, Exit, Screen>

  /**
   * Null before any activity is attached and after its onDestroy, in which case finish does
   * nothing.
   */
  internal var activityOrNull: ComponentActivity? = null

  init {
    // The base environment depends on isComposeOverlaysEnabled; each added pair stores a value
    // under its key for screens below the root to look up.
    env = (if (isComposeOverlaysEnabled) marketOverlayPosViewEnvironment else posViewEnvironment) +
      (ContainerBackgroundsProvider to containerBackgrounds) +
      (ScreenSizeKey to device.screenSize.value) +
      (PosDialogHelpers to dialogHelpers) +
      (OrientationLockDefaults to orientationLockDefaults)

    // Nesting order is root screen, then OrientationLockWrapper, then withEnvironment(env), then
    // wrapActivityContentScreen, so env applies to the orientation wrapper and everything inside
    // it.
    this.workflow = workflow.mapRendering { rootScreen ->
      contentViewInitializer
        .wrapActivityContentScreen(
          OrientationLockWrapper(
            rootScreen,
          ).withEnvironment(env)
        )
    }
  }

  /**
   * Sets up the [activity] to run [workflow] and show its renderings as the content view.
   *
   * @return a callback that removes the back callbacks and the lifecycle observer added here
   * and stops rendering into the layout.
   */
  public fun setActivityContentView(
    activity: ComponentActivity,
    useMortarScopeForWorkflowRuntime: Boolean = false
  ): () -> Unit {
    // Drops the references to the destroyed activity and the inset handler once the activity is
    // destroyed.
    val activityOnDestroyObserver = object : DefaultLifecycleObserver {
      override fun onDestroy(owner: LifecycleOwner) {
        insetHandler = null
        activityOrNull = null
      }
    }
    // Added before activityOrNull is set; the returned cleanup removes this observer again.
    activity.lifecycle.addObserver(activityOnDestroyObserver)
    activityOrNull = activity

    // An activity-scoped ViewModel, which survives configuration changes, unlike the activity
    // itself.
    val workflowViewModel by activity.viewModels<WorkflowViewModel>()
    // simpleName is null for anonymous classes, so the fallback name is used for the interceptor
    // lookup.
    val rootWorkflowName = this.workflow::class.simpleName ?: "RootWorkflow"
    val mortarScope = MortarScopeExt.getScope(activity)
    // Interceptors come from the activity's Mortar scope and are keyed by the root workflow name.
    val mortarInterceptors = mortarScope.getWorkflowInterceptors(rootWorkflowName)
    // The Mortar scope is passed as the last argument only when useMortarScopeForWorkflowRuntime
    // is true; otherwise null.
    val renderings = workflowViewModel.ensureWorkflowAndProvideRenderings(
      workflow,
      props,
      mortarInterceptors,
      workflowRuntimeConfig,
      if (useMortarScopeForWorkflowRuntime) MortarScopeExt.getScope(activity) else null,
    )

    // lifecycleScope cancels this when the activity is destroyed; if waitForExit returns first,
    // the activity is finished.
    activity.lifecycleScope.launch {
      workflowViewModel.waitForExit()
      activity.finish()
    }

    val workflowLayoutTakeJob: Job
    val androidOnBackPressedCallback: OnBackPressedCallback

    // The accessibility scrubber receives the layout before its id and renderings are set.
    val workflowLayout = WorkflowLayout(activity).also {
      dialogHelpers.accessibilityScrubberSetup.takeView(it)
    }
    with(workflowLayout) {
      id = R.id.container_layout
      // Renderings are collected on the main context, bound to the activity lifecycle; the
      // returned Job is cancelled by cleanup.
      workflowLayoutTakeJob = take(
        lifecycle = activity.lifecycle,
        renderings = renderings.onEach { rendering ->
          workflowViewModel.actionLoggerOrNull?.apply {
            // Key of the rendering as received, which may still be wrapped in a screen log
            // container.
            val scrapedKey = Compatible.keyFor(rendering)
            // Key after unwrapping, so the log entry reads as "outer key / inner key"; nothing is
            // logged when actionLoggerOrNull is null.
            val unwoundKey = Compatible.keyFor(rendering.unwrapThroughScreenLogContainer())
            this.noteUiUpdate("$scrapedKey / $unwoundKey")
          }
        },
        collectionContext = mainCoroutineContext
      )

      // Back presses are dispatched through the WorkflowLayout's own dispatcher.
      val posBackDispatcher = RealPosBackHandlerDispatcher().apply {
        // The name is given as a lambda, so the string is built only when the dispatcher asks for
        // it.
        setName { "${RootUiWorkflowRunner::class.simpleName!!}-PosBackHandlerDispatcher" }
      }
      // Back handlers in child views register with posBackDispatcher rather than with the activity
      // directly.
      this.setBackHandlerDispatcherForChildren(posBackDispatcher)
      // The activity's dispatcher forwards back presses to it.
      val androidOnBackDispatcher: OnBackPressedDispatcher = activity.onBackPressedDispatcher
      // Added before the adapter. OnBackPressedDispatcher tries the most recently added enabled
      // callback first, so the adapter added below takes precedence and this custom callback sits
      // beneath it.
      customInnerOnBackPressedCallback?.let {
        androidOnBackDispatcher.addCallback(it)
      }

      // Forwards the activity's back presses into posBackDispatcher.
      androidOnBackPressedCallback = JetpackBackHandlerAdapter(posBackDispatcher)
      androidOnBackDispatcher.addCallback(androidOnBackPressedCallback)
    }

    val window = activity.window

    // Draw edge to edge; insets go to the inset handler, or else onto the layout.
    if (isComposeOverlaysEnabled) {
      // Content draws behind the system bars, and SOFT_INPUT_ADJUST_RESIZE resizes the window when
      // the keyboard shows.
      WindowCompat.setDecorFitsSystemWindows(window, false)
      window.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE)
      (insetHandler?.run { handleInsets() } ?: setSystemAndStatusBarInsets(workflowLayout))
    } else {
      // Without Compose overlays the decor still fits system windows, and only an inset handler,
      // if present, is applied.
      insetHandler?.handleInsets()
    }

    // The content view is whatever maybeWrapView returns, which may be a wrapper around
    // workflowLayout.
    activity.setContentView(strictModeViewWrapper.maybeWrapView(workflowLayout, activity.lifecycle))
    // Undoes the callbacks, the observer and the rendering job; the content view, the window flags
    // and activityOrNull are left as they are.
    val cleanup = {
      androidOnBackPressedCallback.remove()
      customInnerOnBackPressedCallback?.remove()
      activity.lifecycle.removeObserver(activityOnDestroyObserver)
      workflowLayoutTakeJob.cancel()
    }

    return cleanup
  }

  /**
   * Finishes the current activity, if any.
   */
  public fun finish() {
    // Safe to call at any time; it does nothing when no live activity is attached.
    activityOrNull?.finish()
  }

  /**
   * Creates [RootUiWorkflowRunner]s with the injected dependencies.
   */
  public class Factory @Inject constructor(
    private val dialogHelpers: PosDialogHelpers,
    private val containerBackgrounds: ContainerBackgroundsProvider,
    private val device: Device,
    @Main private val mainCoroutineContext: CoroutineContext,
    private val strictModeViewWrapper: StrictModeViewWrapper,
    private val contentViewInitializer: ContentViewInitializer,
  ) {

    /**
     * Defaults render only when state changes, leave both orientation values unlocked, turn
     * Compose overlays off and use no inset handler.
     */
    public fun <PropsT> create(
      workflow: Workflow<PropsT, Exit, Screen>,
      props: StateFlow<PropsT>,
      /** Optional [OnBackPressedCallback] to add at the root of the back dispatcher tree. */
      customInnerOnBackPressedCallback: OnBackPressedCallback? = null,
      workflowRuntimeConfig: Set<RuntimeConfigOptions> = setOf(RuntimeConfigOptions.RENDER_ONLY_WHEN_STATE_CHANGES),
      orientationLockDefaults: OrientationLockDefaults = OrientationLockDefaults(
        Orientation.UNLOCKED,
        Orientation.UNLOCKED
      ),
      isComposeOverlaysEnabled: Boolean = false,
      insetHandler: InsetHandler? = null
    ): RootUiWorkflowRunner<PropsT> =
      RootUiWorkflowRunner(
        workflow = workflow,
        props = props,
        dialogHelpers = dialogHelpers,
        containerBackgrounds = containerBackgrounds,
        device = device,
        mainCoroutineContext = mainCoroutineContext,
        customInnerOnBackPressedCallback = customInnerOnBackPressedCallback,
        workflowRuntimeConfig = workflowRuntimeConfig,
        orientationLockDefaults = orientationLockDefaults,
        isComposeOverlaysEnabled = isComposeOverlaysEnabled,
        insetHandler = insetHandler,
        strictModeViewWrapper = strictModeViewWrapper,
        contentViewInitializer = contentViewInitializer,
      )
  }
}
