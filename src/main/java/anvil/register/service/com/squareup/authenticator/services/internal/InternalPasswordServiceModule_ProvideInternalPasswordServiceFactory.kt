/*
 * Adapts InternalPasswordServiceModule's provider to Dagger's Factory interface. Each instance
 * keeps a Provider<ServiceCreator>; get reads it and hands the creator to the static
 * provideInternalPasswordService, which calls the module and throws NullPointerException on null.
 * create only wraps the constructor as a static call.
 */
package anvil.register.service.com.squareup.authenticator.services.internal

import com.squareup.api.ServiceCreator
import com.squareup.authenticator.services.internal.InternalPasswordService
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import kotlin.jvm.JvmStatic

public class InternalPasswordServiceModule_ProvideInternalPasswordServiceFactory(
  private val serviceCreator: Provider<ServiceCreator>,
) : Factory<InternalPasswordService> {
  /**
   * Nothing is cached here, so each call yields a newly created service.
   */
  public override fun `get`(): InternalPasswordService =
      provideInternalPasswordService(serviceCreator.get())

  public companion object {
    @JvmStatic
    public fun create(serviceCreator: Provider<ServiceCreator>):
        InternalPasswordServiceModule_ProvideInternalPasswordServiceFactory =
        InternalPasswordServiceModule_ProvideInternalPasswordServiceFactory(serviceCreator)

    // Static form for callers that already hold a ServiceCreator; a null from the module fails
    // with the message below.
    @JvmStatic
    public fun provideInternalPasswordService(serviceCreator: ServiceCreator):
        InternalPasswordService =
        Preconditions.checkNotNull(InternalPasswordServiceModule.provideInternalPasswordService(serviceCreator),
            "Cannot return null from a non-@Nullable @Provides method")
  }
}
