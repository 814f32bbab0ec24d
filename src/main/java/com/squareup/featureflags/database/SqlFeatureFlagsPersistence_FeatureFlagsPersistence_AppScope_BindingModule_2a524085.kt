/*
 * Declares a Dagger module that Anvil adds to the AppScope component, so a request for
 * FeatureFlagsPersistence is served by SqlFeatureFlagsPersistence, through one abstract @Binds
 * method.
 */
package com.squareup.featureflags.database

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

@Module
@ContributesTo(scope = AppScope::class)
@InternalBindingMarker(
  originClass = SqlFeatureFlagsPersistence::class,
  isMultibinding = false,
  rank = Int.MIN_VALUE,
)
abstract class SqlFeatureFlagsPersistence_FeatureFlagsPersistence_AppScope_BindingModule_2a524085 {
  /**
   * The parameter is the concrete type Dagger builds, and the return type is the interface it is
   * bound to.
   */
  @Binds
  public abstract fun bindFeatureFlagsPersistence(real: SqlFeatureFlagsPersistence): FeatureFlagsPersistence
}
