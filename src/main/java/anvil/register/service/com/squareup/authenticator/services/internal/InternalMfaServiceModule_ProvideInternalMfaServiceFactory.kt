/*
 * Lets Dagger build InternalMfaService from a Provider<ServiceCreator>: create stores the
 * provider, and get resolves it and calls the static provideInternalMfaService. That method runs
 * the module's provider and checks that the result is not null.
 */
package anvil.register.service.com.squareup.authenticator.services.internal

import com.squareup.api.ServiceCreator
import com.squareup.authenticator.services.internal.InternalMfaService
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import kotlin.jvm.JvmStatic

public class InternalMfaServiceModule_ProvideInternalMfaServiceFactory(
  private val serviceCreator: Provider<ServiceCreator>,
) : Factory<InternalMfaService> {
  /**
   * The provider is resolved on each call, so every get creates a fresh service.
   */
  public override fun `get`(): InternalMfaService = provideInternalMfaService(serviceCreator.get())

  public companion object {
    @JvmStatic
    public fun create(serviceCreator: Provider<ServiceCreator>):
        InternalMfaServiceModule_ProvideInternalMfaServiceFactory =
        InternalMfaServiceModule_ProvideInternalMfaServiceFactory(serviceCreator)

    // Throws NullPointerException with this message if the module ever returns null.
    @JvmStatic
    public fun provideInternalMfaService(serviceCreator: ServiceCreator): InternalMfaService =
        Preconditions.checkNotNull(InternalMfaServiceModule.provideInternalMfaService(serviceCreator),
            "Cannot return null from a non-@Nullable @Provides method")
  }
}
