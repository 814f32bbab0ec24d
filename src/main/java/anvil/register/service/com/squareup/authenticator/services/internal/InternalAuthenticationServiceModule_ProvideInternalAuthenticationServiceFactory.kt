/*
 * Factory that turns a Provider<ServiceCreator> into InternalAuthenticationService instances for
 * Dagger. get pulls the creator from the provider and passes it to the static provider method,
 * which calls the module and rejects null. create is the static constructor used to build the
 * factory.
 */
package anvil.register.service.com.squareup.authenticator.services.internal

import com.squareup.api.ServiceCreator
import com.squareup.authenticator.services.internal.InternalAuthenticationService
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import kotlin.jvm.JvmStatic

public class InternalAuthenticationServiceModule_ProvideInternalAuthenticationServiceFactory(
  private val serviceCreator: Provider<ServiceCreator>,
) : Factory<InternalAuthenticationService> {
  /**
   * Builds a new service on every call, so any single-instance behaviour has to come from whatever
   * wraps this factory.
   */
  public override fun `get`(): InternalAuthenticationService =
      provideInternalAuthenticationService(serviceCreator.get())

  public companion object {
    @JvmStatic
    public fun create(serviceCreator: Provider<ServiceCreator>):
        InternalAuthenticationServiceModule_ProvideInternalAuthenticationServiceFactory =
        InternalAuthenticationServiceModule_ProvideInternalAuthenticationServiceFactory(serviceCreator)

    @JvmStatic
    public fun provideInternalAuthenticationService(serviceCreator: ServiceCreator):
        InternalAuthenticationService =
        Preconditions.checkNotNull(InternalAuthenticationServiceModule.provideInternalAuthenticationService(serviceCreator),
            "Cannot return null from a non-@Nullable @Provides method")
  }
}
