/*
 * Registers SharedConnectionPoolFlagEnabled in the app scope's Set<FeatureFlag>, so whatever
 * injects that set can see it.
 */
package anvil.register.featureflags.com.squareup.http.connections

import com.squareup.http.connections.SharedConnectionPoolFlagEnabled
import com.squareup.dagger.AppScope
import com.squareup.featureflags.FeatureFlag
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import shadow.com.squareup.anvil.annotations.ContributesTo

@Module
@ContributesTo(AppScope::class)
object SharedConnectionPoolFlagEnabledFeatureFlagsModule {
  @Provides
  @IntoSet
  fun providesSharedConnectionPoolFlagEnabled(): FeatureFlag = SharedConnectionPoolFlagEnabled
}
