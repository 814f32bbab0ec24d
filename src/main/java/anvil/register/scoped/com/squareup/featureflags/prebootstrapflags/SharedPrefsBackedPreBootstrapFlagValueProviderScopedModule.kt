/*
 * Returns Dagger's SharedPrefsBackedPreBootstrapFlagValueProvider as a mortar Scoped, making it
 * one element of the app scope's Set<Scoped>.
 */
package anvil.register.scoped.com.squareup.featureflags.prebootstrapflags

import com.squareup.dagger.AppScope
import com.squareup.featureflags.prebootstrapflags.SharedPrefsBackedPreBootstrapFlagValueProvider
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import mortar.Scoped
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Adds [SharedPrefsBackedPreBootstrapFlagValueProvider] to the app scope's set of scoped services. */
@Module
@ContributesTo(AppScope::class)
object SharedPrefsBackedPreBootstrapFlagValueProviderScopedModule {
  /**
   * The object is returned unchanged, only retyped; whether instances are shared depends on the
   * class's own binding, not on this unscoped provider.
   */
  @Provides
  @IntoSet
  public fun provideSharedPrefsBackedPreBootstrapFlagValueProvider(real: SharedPrefsBackedPreBootstrapFlagValueProvider): Scoped = real
}
