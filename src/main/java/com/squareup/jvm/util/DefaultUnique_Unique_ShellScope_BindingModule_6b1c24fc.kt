/*
 * Dagger module contributed to ShellScope that provides DefaultUnique as the Unique binding; the
 * marker records its origin class, non-multibinding status and minimum rank.
 */
package com.squareup.jvm.util

import com.squareup.dagger.ShellScope
import com.squareup.util.Unique
import dagger.Module
import dagger.Provides
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

@Module
@ContributesTo(scope = ShellScope::class)
@InternalBindingMarker(
    originClass = DefaultUnique::class,
    isMultibinding = false,
    rank = Int.MIN_VALUE
)
object DefaultUnique_Unique_ShellScope_BindingModule_6b1c24fc {
  /**
   * Returns the same object every time, so all ShellScope users share one instance.
   */
  @Provides
  public fun provideUnique(): Unique = DefaultUnique
}
