/*
 * Adds the TcpBranEnabled flag to the app-scoped Set<FeatureFlag>; @ContributesTo merges this
 * module into the AppScope component, so anyone injecting that set sees the flag.
 */
package anvil.register.featureflags.com.squareup.cardreaders

import com.squareup.cardreaders.TcpBranEnabled
import com.squareup.dagger.AppScope
import com.squareup.featureflags.FeatureFlag
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import shadow.com.squareup.anvil.annotations.ContributesTo

@Module
@ContributesTo(AppScope::class)
object TcpBranEnabledFeatureFlagsModule {
  @Provides
  @IntoSet
  fun providesTcpBranEnabled(): FeatureFlag = TcpBranEnabled
}
