// Stand-in for androidx.activity's ComponentActivity (androidx.activity is not served for the JVM),
// over Robolectric's android.app.Activity: an Activity that is a lifecycle, view-model store and
// saved-state registry owner, and sends back presses through its OnBackPressedDispatcher.
package androidx.activity

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SAVED_STATE_REGISTRY_OWNER_KEY
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.VIEW_MODEL_STORE_OWNER_KEY
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.enableSavedStateHandles
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import kotlin.reflect.KClass

/**
 * An [Activity] with a [lifecycle] that follows its callbacks, a [viewModelStore] kept across
 * configuration changes and cleared when it finishes, and an [onBackPressedDispatcher] that takes
 * the system back press. Its default view-model factory builds a view model through a constructor
 * that takes a [SavedStateHandle], or else one that takes nothing.
 */
public open class ComponentActivity :
  Activity(),
  LifecycleOwner,
  ViewModelStoreOwner,
  HasDefaultViewModelProviderFactory,
  SavedStateRegistryOwner {
  private val lifecycleRegistry = LifecycleRegistry(this)
  private val savedStateController = SavedStateRegistryController.create(this)
  private var store: ViewModelStore? = null

  override val lifecycle: Lifecycle get() = lifecycleRegistry

  override val savedStateRegistry: SavedStateRegistry get() = savedStateController.savedStateRegistry

  override val viewModelStore: ViewModelStore
    get() = store
      ?: ((lastNonConfigurationInstance as? ViewModelStore) ?: ViewModelStore()).also { store = it }

  /** Takes the system back press; with no enabled callback the Activity's own handling runs. */
  public val onBackPressedDispatcher: OnBackPressedDispatcher =
    OnBackPressedDispatcher { super.onBackPressed() }

  override val defaultViewModelProviderFactory: ViewModelProvider.Factory =
    object : ViewModelProvider.Factory {
      override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        val constructors = modelClass.java.constructors
        constructors.firstOrNull { it.parameterTypes.contentEquals(arrayOf(SavedStateHandle::class.java)) }
          ?.let { return modelClass.java.cast(it.newInstance(extras.createSavedStateHandle())) }
        return modelClass.java.cast(modelClass.java.getConstructor().newInstance())
      }
    }

  override val defaultViewModelCreationExtras: CreationExtras
    get() = MutableCreationExtras().apply {
      set(SAVED_STATE_REGISTRY_OWNER_KEY, this@ComponentActivity)
      set(VIEW_MODEL_STORE_OWNER_KEY, this@ComponentActivity)
    }

  init {
    savedStateController.performAttach()
    enableSavedStateHandles()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    savedStateController.performRestore(null)
    super.onCreate(savedInstanceState)
    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
  }

  override fun onStart() {
    super.onStart()
    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
  }

  override fun onResume() {
    super.onResume()
    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
  }

  override fun onPause() {
    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    super.onPause()
  }

  override fun onStop() {
    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    super.onStop()
  }

  override fun onDestroy() {
    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    if (!isChangingConfigurations) viewModelStore.clear()
    super.onDestroy()
  }

  /** Keeps the view models for the Activity that replaces this one after a configuration change. */
  override fun onRetainNonConfigurationInstance(): Any = viewModelStore

  @Deprecated("Use onBackPressedDispatcher")
  override fun onBackPressed() {
    onBackPressedDispatcher.onBackPressed()
  }
}
