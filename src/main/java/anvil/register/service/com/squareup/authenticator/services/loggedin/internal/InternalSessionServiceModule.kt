/*
 * Provides the app scope's single InternalSessionService, implemented by the ServiceCreator
 * qualified @RetrofitAuthenticated.
 */
package anvil.register.service.com.squareup.authenticator.services.loggedin.internal

import com.squareup.api.RetrofitAuthenticated
import com.squareup.api.ServiceCreator
import com.squareup.authenticator.services.loggedin.internal.InternalSessionService
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import dagger.Module
import dagger.Provides
import shadow.com.squareup.anvil.annotations.ContributesTo

@Module
@ContributesTo(AppScope::class)
object InternalSessionServiceModule {
  /**
   * Because it is scoped to AppScope, create runs at most once per app component; without the
   * qualifier, Dagger would need an unqualified ServiceCreator binding instead.
   */
  @Provides
  @SingleIn(AppScope::class)
  fun provideInternalSessionService(
    @RetrofitAuthenticated serviceCreator: ServiceCreator
  ): InternalSessionService = serviceCreator.create(InternalSessionService::class.java)
}
