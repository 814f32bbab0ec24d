/*
 * Provides one FeatureFlagsService per app scope, built by the authenticated ServiceCreator from
 * the interface's Class.
 */
package anvil.register.service.com.squareup.featureflags.network

import com.squareup.api.RetrofitAuthenticated
import com.squareup.api.ServiceCreator
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.featureflags.network.FeatureFlagsService
import dagger.Module
import dagger.Provides
import shadow.com.squareup.anvil.annotations.ContributesTo

@Module
@ContributesTo(AppScope::class)
object FeatureFlagsServiceModule {
  @Provides
  @SingleIn(AppScope::class)
  fun provideFeatureFlagsService(@RetrofitAuthenticated serviceCreator: ServiceCreator): FeatureFlagsService {
    // An exception from create propagates to whoever requested the service.
    return serviceCreator.create(FeatureFlagsService::class.java)
  }
}
