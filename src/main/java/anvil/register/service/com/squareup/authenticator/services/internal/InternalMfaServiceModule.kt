/*
 * Binds InternalMfaService for the app scope, creating it from the interface class through the
 * unauthenticated ServiceCreator and keeping that one instance for later injections.
 */
package anvil.register.service.com.squareup.authenticator.services.internal

import com.squareup.api.RetrofitUnauthenticated
import com.squareup.api.ServiceCreator
import com.squareup.authenticator.services.internal.InternalMfaService
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import dagger.Module
import dagger.Provides
import shadow.com.squareup.anvil.annotations.ContributesTo

@Module
@ContributesTo(AppScope::class)
object InternalMfaServiceModule {
  /**
   * Because the binding is scoped, ServiceCreator.create runs only for the first request in each
   * app component.
   */
  @Provides
  @SingleIn(AppScope::class)
  fun provideInternalMfaService(
    @RetrofitUnauthenticated serviceCreator: ServiceCreator
  ): InternalMfaService = serviceCreator.create(InternalMfaService::class.java)
}
