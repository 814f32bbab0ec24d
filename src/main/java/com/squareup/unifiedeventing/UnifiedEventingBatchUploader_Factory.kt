/*
 * Builds UnifiedEventingBatchUploader instances for injection. get resolves both providers on
 * every call and hands the results to newInstance, so each call yields a new uploader. create only
 * wraps the two providers and resolves nothing itself.
 */
package com.squareup.unifiedeventing

import com.squareup.environment.EnvironmentResolver
import dagger.internal.Factory
import javax.inject.Provider

class UnifiedEventingBatchUploader_Factory(
    private val service: Provider<UnifiedEventingService>,
    private val envResolver: Provider<EnvironmentResolver>,
) : Factory<UnifiedEventingBatchUploader> {
  override fun get(): UnifiedEventingBatchUploader =
      newInstance(service.get(), envResolver.get())

  public companion object {
    @JvmStatic
    public fun create(
      service: Provider<UnifiedEventingService>,
      envResolver: Provider<EnvironmentResolver>,
    ): UnifiedEventingBatchUploader_Factory = UnifiedEventingBatchUploader_Factory(service,
        envResolver)

    // Builds an uploader directly from already resolved dependencies.
    @JvmStatic
    public fun newInstance(service: UnifiedEventingService, envResolver: EnvironmentResolver):
        UnifiedEventingBatchUploader = UnifiedEventingBatchUploader(service, envResolver)
  }

}
