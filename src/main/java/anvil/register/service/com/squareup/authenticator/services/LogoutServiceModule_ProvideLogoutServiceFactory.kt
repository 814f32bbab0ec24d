/*
 * Wraps LogoutServiceModule.provideLogoutService as a Dagger Factory: it holds a Provider for the
 * ServiceCreator, and on each get it fetches the creator, builds the service and null-checks it.
 * Each get builds a new service, because this class does no caching itself.
 */
package anvil.register.service.com.squareup.authenticator.services

import com.squareup.api.ServiceCreator
import com.squareup.authenticator.services.LogoutService
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import kotlin.jvm.JvmStatic

public class LogoutServiceModule_ProvideLogoutServiceFactory(
  private val serviceCreator: Provider<ServiceCreator>,
) : Factory<LogoutService> {
  /**
   * The creator is looked up on every call, not fetched once in the constructor.
   */
  public override fun `get`(): LogoutService = provideLogoutService(serviceCreator.get())

  public companion object {
    @JvmStatic
    public fun create(serviceCreator: Provider<ServiceCreator>):
        LogoutServiceModule_ProvideLogoutServiceFactory =
        LogoutServiceModule_ProvideLogoutServiceFactory(serviceCreator)

    // Static entry point that skips the Provider; if the module returns null, this throws
    // NullPointerException with the message below.
    @JvmStatic
    public fun provideLogoutService(serviceCreator: ServiceCreator): LogoutService =
        Preconditions.checkNotNull(LogoutServiceModule.provideLogoutService(serviceCreator),
            "Cannot return null from a non-@Nullable @Provides method")
  }
}
