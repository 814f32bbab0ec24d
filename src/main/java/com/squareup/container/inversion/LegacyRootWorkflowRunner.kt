/*
 * Installs a workflow-driven WorkflowLayout as an activity's content view, while the workflow
 * keeps driving a view-based History. setActivityContentView gets the activity's
 * WorkflowContinuity view model and asks it for a StateFlow of root renderings. It then links the
 * live flow runner and a back-press adapter to the activity's dispatcher, publishes the runner's
 * history stream, builds the layout and starts collecting renderings into it. Teardown is split:
 * the returned function undoes the callback, the observer and the collection, while the activity's
 * onDestroy clears subscriptions and drops the activity and view references.
 */
package com.squareup.container.inversion

import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.jakewharton.rxrelay2.BehaviorRelay
import com.squareup.container.ContainerBackgroundsProvider
import com.squareup.container.RedirectStep
import com.squareup.container.getWorkflowInterceptors
import com.squareup.container.unwrapThroughScreenLogContainer
import com.squareup.development.drawer.ContentViewInitializer
import com.squareup.mortar.android.MortarScopeExt
import com.squareup.pos.backhandler.JetpackBackHandlerAdapter
import com.squareup.pos.backhandler.RealPosBackHandlerDispatcher
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.thread.Main
import com.squareup.util.Device
import com.squareup.workflow.pos.ui.setBackHandlerDispatcherForChildren
import com.squareup.workflow1.ui.Compatible
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.WorkflowLayout
import com.squareup.workflow1.ui.withEnvironment
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import mortar.MortarScope
import mortar.Scoped
import shadow.flow.History

/**
 * Provides a way to set the content view of an activity to a workflow, but lets it
 * continue to use a view based [History] internally.
 */
class LegacyRootWorkflowRunner @AssistedInject constructor(
  /**
   * The activity whose content view to set.
   */
  @Assisted activity: ComponentActivity,
  private val device: Device,
  private val containerBackgrounds: ContainerBackgroundsProvider,
  @Assisted private val initialHistory: (History) -> History,
  private val mortarWorkflowFactory: MortarWorkflow.MortarWorkflowFactory,
  @Assisted root: LegacyRootWorkflowProvider<out Screen> = BasicRootWorkflowProvider,
  private val dialogHelpers: PosDialogHelpers,
  @Assisted private val parentScope: MortarScope,
  @Assisted private val viewModelMayOutliveParentScope: Boolean,
  @Assisted private val scopedServices: Scoped?,
  @Assisted private val extraViewEnvironment: ViewEnvironment?,
  @Assisted private val layerInfoProvider: LayerInfoProvider,
  @Assisted private val pipelineCustomizer: (List<RedirectStep>) -> List<RedirectStep>,
  @Assisted private val viewPeeker: (View?) -> Unit,
  @Assisted private val onNextFlowRunner: (FlowRunner) -> Unit,
  @Main private val mainCoroutineContext: CoroutineContext,
  private val contentViewInitializer: ContentViewInitializer,
) {
  /**
   * Unchecked cast that drops the out projection so root can be handed on as a provider of plain
   * Screen; root is only passed along and read, never given a value.
   */
  private val root = root as LegacyRootWorkflowProvider<Screen>

  /**
   * Nullable so onDestroy can release the activity; after that, finish does nothing and the !!
   * reads in setActivityContentView would throw.
   */
  private var activity: ComponentActivity? = activity

  private var contentView: WorkflowLayout? = null

  /**
   * Null until setContentViewAndWorkflowLayoutTake stores the layout, after onDestroy clears it,
   * or while the layout has no child, since getChildAt returns null for an out-of-range index.
   */
  private val bodyView: View? get() = contentView?.getChildAt(0)

  /**
   * Cleared rather than disposed on destroy, so the container stays usable for later additions.
   */
  internal val subscriptions = CompositeDisposable()

  /**
   * Starts with a never-emitting source, so nextHistory emits nothing until setActivityContentView
   * supplies the flow runner's stream.
   */
  private val nextHistories =
    BehaviorRelay.createDefault<Observable<History>>(Observable.never())

  /**
   * switchMap drops the previous source whenever a new one is accepted, so a subscriber taken
   * before setup keeps working and only sees histories from the latest flow runner.
   */
  val nextHistory: Observable<History> = nextHistories.switchMap { it }

  /**
   * Children of the layout register their back handlers here; the system reaches it only through
   * the adapter added in setActivityContentView.
   */
  private val workflowLayoutPosBackDispatcher: RealPosBackHandlerDispatcher =
    RealPosBackHandlerDispatcher().apply {
      // Yields the name "LegacyRootWorkflowRunner-PosBackHandlerDispatcher".
      setName { "${LegacyRootWorkflowRunner::class.simpleName!!}-PosBackHandlerDispatcher" }
    }

  /**
   * Using the backing activity, looks up the [WorkflowContinuity] view model, optionally
   * initializing it and optionally reusing any state held by an existing instance.
   *
   * Then, starts a workflow with the given [root] and [initialHistory]. Feeds its renderings
   * into workflow layout associated with [activity], returning a function that breaks the
   * connection between the renderings and the view.
   */
  fun setActivityContentView(): () -> Unit {
    // Clears the subscriptions and nulls the view and activity references so nothing here keeps
    // the destroyed activity alive; viewPeeker is told the body view is gone.
    val activityOnDestroyObserver = object : DefaultLifecycleObserver {
      override fun onDestroy(owner: LifecycleOwner) {
        subscriptions.clear()
        viewPeeker(null)
        contentView = null
        activity = null
      }
    }
    activity!!.lifecycle.addObserver(activityOnDestroyObserver)

    // viewModels resolves from the activity's ViewModelStore, so the same instance, and the
    // workflow it holds, survives configuration-change recreation.
    val workflowContinuity: WorkflowContinuity by activity!!.viewModels()

    // simpleName is null for anonymous classes, hence the fallback tag for the interceptors.
    val loggingName = root::class.simpleName ?: "RootWorkflow"

    val renderings = workflowContinuity.ensureWorkflowAndProvideRenderings(
      mortarWorkflowFactory,
      initialHistory,
      parentScope,
      viewModelMayOutliveParentScope,
      this@LegacyRootWorkflowRunner.root,
      pipelineCustomizer,
      parentScope.getWorkflowInterceptors(loggingName),
      scopedServices,
      layerInfoProvider,
      contentViewInitializer,
      onNextFlowRunner
    )

    // Reads the current rendering once; only this scope's flow runner gets linked, and later scope
    // changes are not relinked here.
    val liveWorkflowScope = renderings.value.workflowScope
    val androidOnBackDispatcher: OnBackPressedDispatcher = activity!!.onBackPressedDispatcher

    liveWorkflowScope.getFlowRunner()
      .linkToOnBackPressedDispatcher(activity!!, androidOnBackDispatcher, true)

    val androidOnBackPressedCallback =
      JetpackBackHandlerAdapter(workflowLayoutPosBackDispatcher)
    // Added after the flow runner's link, and OnBackPressedDispatcher calls the most recently
    // added enabled callback first, so layout children see back presses before the flow runner
    // does.
    androidOnBackDispatcher.addCallback(androidOnBackPressedCallback)

    nextHistories.accept(liveWorkflowScope.getFlowRunner().nextHistory)

    val actionLogger = workflowContinuity.actionLoggerOrNull
    // Picks a logger once up front: with an action logger, each rendering notes "outer key /
    // unwrapped key"; without one, a no-op.
    val onViewUpdate = if (actionLogger != null) {
      { screen: Screen ->
        actionLogger.noteUiUpdate(
          "${Compatible.keyFor(screen)} / ${Compatible.keyFor(screen.unwrapThroughScreenLogContainer())}"
        )
      }
    } else {
      { _: Screen -> }
    }

    val workflowLayoutTakeJob =
      setContentViewAndWorkflowLayoutTake(activity!!, renderings, onViewUpdate)
    // Removal uses safe calls because onDestroy may already have nulled the activity;
    // nextHistories keeps its last source.
    return {
      androidOnBackPressedCallback.remove()
      activity?.lifecycle?.removeObserver(activityOnDestroyObserver)
      workflowLayoutTakeJob.cancel()
    }
  }

  private fun setContentViewAndWorkflowLayoutTake(
    activity: ComponentActivity,
    renderings: StateFlow<LegacyRootRendering<out Screen>>,
    onViewUpdate: (Screen) -> Unit
  ): Job {
    val rootEnvironment = root.rootEnvironment

    val extraViewEnvironment = extraViewEnvironment ?: ViewEnvironment.EMPTY
    // Each plus layers on top of the previous one; the screen size is read once here, not
    // observed.
    val env = rootEnvironment
      .plus(extraViewEnvironment)
      .plus(ScreenSizeKey to device.screenSize.value)
      .plus(ContainerBackgroundsProvider to containerBackgrounds)

    val workflowLayout = WorkflowLayout(activity)
    workflowLayout.setBackHandlerDispatcherForChildren(workflowLayoutPosBackDispatcher)
    dialogHelpers.accessibilityScrubberSetup.takeView(workflowLayout)
    // A fixed id lets Android save and restore the layout's view state.
    workflowLayout.id = R.id.container_layout

    // Start runner rendering the flow into the workflow layout.
    val lifecycle = activity.lifecycle

    // Renderings from a destroyed scope are filtered out before onViewUpdate and display, so a
    // torn-down scope's screen is never shown; dialog helpers are added to every rendering's
    // environment.
    val workflowLayoutTakeJob = workflowLayout.take(
      lifecycle,
      renderings = renderings.filter { !it.workflowScope.isDestroyed }
        .map { rootRendering ->
          onViewUpdate(rootRendering.rendering)
          rootRendering.rendering.withEnvironment(
            env + (PosDialogHelpers to dialogHelpers)
          )
        },
      collectionContext = mainCoroutineContext
    )

    // Slap the whole view in this Android container.
    activity.setContentView(workflowLayout)

    // Stored after setContentView so bodyView resolves to this layout's first child for viewPeeker
    // below.
    contentView = workflowLayout

    // Alert listeners that we have a new body view.
    viewPeeker(bodyView)
    return workflowLayoutTakeJob
  }

  /**
   * Does nothing once onDestroy has released the activity.
   */
  fun finish() {
    activity?.finish()
  }

  /**
   * Defaults parentScope to the activity's Mortar scope and lets the view model outlive that
   * scope.
   */
  @Suppress("PROVIDE_ASSISTED_FACTORY")
  @AssistedFactory
  interface LegacyRootWorkflowRunnerFactoryForProd {
    fun create(
      activity: ComponentActivity,
      initialHistory: (History) -> History,
      root: LegacyRootWorkflowProvider<out Screen> = BasicRootWorkflowProvider,
      parentScope: MortarScope = MortarScopeExt.getScope(activity),
      viewModelMayOutliveParentScope: Boolean = true,
      scoped: Scoped? = null,
      extraViewEnvironment: ViewEnvironment? = null,
      layerInfoProvider: LayerInfoProvider,
      pipelineCustomizer: (List<RedirectStep>) -> List<RedirectStep> = { it },
      viewPeeker: (View?) -> Unit = {},
      onNextFlowRunner: (FlowRunner) -> Unit = {},
    ): LegacyRootWorkflowRunner
  }

  /**
   * Unlike the prod factory, parentScope and pipelineCustomizer must be passed, and the view model
   * defaults to not outliving the parent scope.
   */
  @Suppress("PROVIDE_ASSISTED_FACTORY")
  @AssistedFactory
  interface LegacyRootWorkflowRunnerFactoryForDev {
    fun create(
      activity: ComponentActivity,
      initialHistory: (History) -> History,
      root: LegacyRootWorkflowProvider<out Screen> = BasicRootWorkflowProvider,
      parentScope: MortarScope,
      viewModelMayOutliveParentScope: Boolean = false,
      scoped: Scoped? = null,
      extraViewEnvironment: ViewEnvironment? = null,
      layerInfoProvider: LayerInfoProvider,
      pipelineCustomizer: (List<RedirectStep>) -> List<RedirectStep>,
      viewPeeker: (View?) -> Unit = {},
      onNextFlowRunner: (FlowRunner) -> Unit = {},
    ): LegacyRootWorkflowRunner
  }
}
