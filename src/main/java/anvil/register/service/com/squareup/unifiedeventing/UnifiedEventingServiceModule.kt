/*
 * Provides one UnifiedEventingService per app scope, built by the ServiceCreator qualified
 * @RetrofitUnauthenticated.
 */
package anvil.register.service.com.squareup.unifiedeventing

import com.squareup.api.RetrofitUnauthenticated
import com.squareup.api.ServiceCreator
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.unifiedeventing.UnifiedEventingService
import dagger.Module
import dagger.Provides
import shadow.com.squareup.anvil.annotations.ContributesTo

@Module
@ContributesTo(AppScope::class)
object UnifiedEventingServiceModule {
  /**
   * Unlike the other service modules beside it, this one uses the unauthenticated creator;
   * switching the qualifier changes which HTTP client the service sends through.
   */
  @Provides
  @SingleIn(AppScope::class)
  fun provideUnifiedEventingService(
    @RetrofitUnauthenticated serviceCreator: ServiceCreator
  ): UnifiedEventingService = serviceCreator.create(UnifiedEventingService::class.java)
}
