/*
 * Declares a Dagger module that Anvil adds to AppScope. It binds ConnectionFeatureFlagProvider to
 * SharedConnectionFlagsProvider, which RealConnectionPoolProvider reads to decide whether clients
 * share a connection pool.
 */
package com.squareup.http

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

@Module
@ContributesTo(scope = AppScope::class)
@InternalBindingMarker(
    originClass = SharedConnectionFlagsProvider::class,
    isMultibinding = false,
    rank = Int.MIN_VALUE
)
abstract class SharedConnectionFlagsProvider_ConnectionFeatureFlagProvider_AppScope_BindingModule_628075f1 {
  /**
   * Requests for the interface receive the SharedConnectionFlagsProvider instance that Dagger
   * builds.
   */
  @Binds
  public abstract fun bindConnectionFeatureFlagProvider(real: SharedConnectionFlagsProvider): ConnectionFeatureFlagProvider
}
