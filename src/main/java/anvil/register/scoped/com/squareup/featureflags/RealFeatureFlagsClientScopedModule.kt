/*
 * Puts Dagger's RealFeatureFlagsClient into the app scope's Set<Scoped> by returning it under
 * mortar's Scoped type.
 */
package anvil.register.scoped.com.squareup.featureflags

import com.squareup.dagger.AppScope
import com.squareup.featureflags.RealFeatureFlagsClient
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import mortar.Scoped
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Adds [RealFeatureFlagsClient] to the app scope's set of scoped services. */
@Module
@ContributesTo(AppScope::class)
object RealFeatureFlagsClientScopedModule {
  /**
   * There is no scope annotation here, so how many instances exist follows
   * RealFeatureFlagsClient's own binding.
   */
  @Provides
  @IntoSet
  internal fun provideRealFeatureFlagsClient(real: RealFeatureFlagsClient): Scoped = real
}
