/*
 * Adds the CanUseSecureStorageOnRecord flag to the app-scoped multibound Set<FeatureFlag>.
 * @IntoSet contributes one element per provider, so this module adds just that one flag.
 */
package anvil.register.featureflags.com.squareup.cdx.featureflags

import com.squareup.cdx.featureflags.CanUseSecureStorageOnRecord
import com.squareup.dagger.AppScope
import com.squareup.featureflags.FeatureFlag
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import shadow.com.squareup.anvil.annotations.ContributesTo

@Module
@ContributesTo(AppScope::class)
object CanUseSecureStorageOnRecordFeatureFlagsModule {
  @Provides
  @IntoSet
  fun providesCanUseSecureStorageOnRecord(): FeatureFlag = CanUseSecureStorageOnRecord
}
