/*
 * Returns Dagger's FeatureFlagsEarlyBootstrapper as a mortar Scoped, so it becomes one element of
 * the app scope's Set<Scoped>.
 */
package anvil.register.scoped.com.squareup.featureflags.bootstrap

import com.squareup.dagger.AppScope
import com.squareup.featureflags.bootstrap.FeatureFlagsEarlyBootstrapper
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import mortar.Scoped
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Adds [FeatureFlagsEarlyBootstrapper] to the app scope's set of scoped services. */
@Module
@ContributesTo(AppScope::class)
object FeatureFlagsEarlyBootstrapperScopedModule {
  /**
   * This provider is unscoped, so whether the instance is shared depends on
   * FeatureFlagsEarlyBootstrapper's own binding.
   */
  @Provides
  @IntoSet
  public fun provideFeatureFlagsEarlyBootstrapper(real: FeatureFlagsEarlyBootstrapper): Scoped = real
}
