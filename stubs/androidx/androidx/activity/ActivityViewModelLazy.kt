// Stand-in for androidx.activity's viewModels() (androidx.activity is not served for the JVM): the
// activity's view model of a type, from its ViewModelStore, created by its default factory.
package androidx.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider

/**
 * The [VM] of this activity's [ComponentActivity.viewModelStore], created at first use by
 * [factoryProducer]'s factory or else the activity's default one. It outlives configuration
 * changes and is cleared when the activity finishes.
 */
public inline fun <reified VM : ViewModel> ComponentActivity.viewModels(
  noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null,
): Lazy<VM> = ViewModelLazy(
  VM::class,
  { viewModelStore },
  factoryProducer ?: { defaultViewModelProviderFactory },
  { defaultViewModelCreationExtras },
)
