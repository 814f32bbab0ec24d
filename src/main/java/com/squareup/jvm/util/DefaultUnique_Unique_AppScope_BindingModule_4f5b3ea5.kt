/*
 * Declares a Dagger module that Anvil adds to AppScope, supplying Unique from the DefaultUnique
 * object through a @Provides method.
 */
package com.squareup.jvm.util

import com.squareup.dagger.AppScope
import com.squareup.util.Unique
import dagger.Module
import dagger.Provides
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

@Module
@ContributesTo(scope = AppScope::class)
@InternalBindingMarker(
  originClass = DefaultUnique::class,
  isMultibinding = false,
  rank = Int.MIN_VALUE,
)
object DefaultUnique_Unique_AppScope_BindingModule_4f5b3ea5 {
  /**
   * Returns the DefaultUnique object itself, so every injection of Unique gets that same object.
   */
  @Provides
  public fun provideUnique(): Unique = DefaultUnique
}
