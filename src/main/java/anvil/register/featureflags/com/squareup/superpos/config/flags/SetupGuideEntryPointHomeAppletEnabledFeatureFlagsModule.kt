/*
 * Adds SetupGuideEntryPointHomeAppletEnabled to the app scope's Set<FeatureFlag>.
 */
package anvil.register.featureflags.com.squareup.superpos.config.flags

import com.squareup.superpos.config.flags.SetupGuideEntryPointHomeAppletEnabled
import com.squareup.dagger.AppScope
import com.squareup.featureflags.FeatureFlag
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import shadow.com.squareup.anvil.annotations.ContributesTo

@Module
@ContributesTo(AppScope::class)
object SetupGuideEntryPointHomeAppletEnabledFeatureFlagsModule {
  @Provides
  @IntoSet
  fun providesSetupGuideEntryPointHomeAppletEnabled(): FeatureFlag = SetupGuideEntryPointHomeAppletEnabled
}
