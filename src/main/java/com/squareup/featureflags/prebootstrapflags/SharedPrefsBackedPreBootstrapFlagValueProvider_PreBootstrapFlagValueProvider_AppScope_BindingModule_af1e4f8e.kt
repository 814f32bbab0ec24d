/*
 * Declares a Dagger module that Anvil adds to the AppScope component. Its single @Binds method
 * serves PreBootstrapFlagValueProvider with SharedPrefsBackedPreBootstrapFlagValueProvider, so
 * pre-bootstrap reads go to the preferences-backed store.
 */
package com.squareup.featureflags.prebootstrapflags

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

@Module
@ContributesTo(scope = AppScope::class)
@InternalBindingMarker(
  originClass = SharedPrefsBackedPreBootstrapFlagValueProvider::class,
  isMultibinding = false,
  rank = Int.MIN_VALUE,
)
abstract class SharedPrefsBackedPreBootstrapFlagValueProvider_PreBootstrapFlagValueProvider_AppScope_BindingModule_af1e4f8e {
  @Binds
  public abstract fun bindPreBootstrapFlagValueProvider(real: SharedPrefsBackedPreBootstrapFlagValueProvider): PreBootstrapFlagValueProvider
}
