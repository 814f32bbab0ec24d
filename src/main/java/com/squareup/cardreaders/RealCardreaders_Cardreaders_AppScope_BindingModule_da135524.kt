/*
 * Binds RealCardreaders as the app-scoped Cardreaders through Dagger's @Binds, so every injection
 * of Cardreaders yields RealCardreaders.
 */
package com.squareup.cardreaders

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

@Module
@ContributesTo(scope = AppScope::class)
@InternalBindingMarker(
  originClass = RealCardreaders::class,
  isMultibinding = false,
  rank = Int.MIN_VALUE,
)
abstract class RealCardreaders_Cardreaders_AppScope_BindingModule_da135524 {
  @Binds
  public abstract fun bindCardreaders(real: RealCardreaders): Cardreaders
}
