/*
 * Builds the LogoutService API client from its interface class, using the ServiceCreator qualified
 * as @RetrofitUnauthenticated, so logout requests go through that unauthenticated creator.
 */
package anvil.register.service.com.squareup.authenticator.services

import com.squareup.api.RetrofitUnauthenticated
import com.squareup.api.ServiceCreator
import com.squareup.authenticator.services.LogoutService
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import dagger.Module
import dagger.Provides
import shadow.com.squareup.anvil.annotations.ContributesTo

@Module
@ContributesTo(AppScope::class)
object LogoutServiceModule {
  @Provides
  @SingleIn(AppScope::class)
  fun provideLogoutService(@RetrofitUnauthenticated serviceCreator: ServiceCreator): LogoutService {
    return serviceCreator.create(LogoutService::class.java)
  }
}
