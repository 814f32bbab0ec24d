/*
 * Adds CanUseOfflineOrdersForNextGenFlag to the app scope's Set<FeatureFlag>.
 */
package anvil.register.featureflags.com.squareup.payment

import com.squareup.payment.CanUseOfflineOrdersForNextGenFlag
import com.squareup.dagger.AppScope
import com.squareup.featureflags.FeatureFlag
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import shadow.com.squareup.anvil.annotations.ContributesTo

@Module
@ContributesTo(AppScope::class)
object CanUseOfflineOrdersForNextGenFlagFeatureFlagsModule {
  /**
   * Dagger calls this while it builds the set; the flag is typed as FeatureFlag so it fits the
   * set's element type.
   */
  @Provides
  @IntoSet
  fun providesCanUseOfflineOrdersForNextGenFlag(): FeatureFlag = CanUseOfflineOrdersForNextGenFlag
}
