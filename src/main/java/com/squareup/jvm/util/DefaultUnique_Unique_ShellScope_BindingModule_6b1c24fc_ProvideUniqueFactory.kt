/*
 * Dagger factory for the ShellScope Unique binding: get delegates to the static provideUnique,
 * which calls the module's provides method and fails with the given message if it returns null.
 */
package com.squareup.jvm.util

import com.squareup.util.Unique
import dagger.internal.Factory
import dagger.internal.Preconditions

public object DefaultUnique_Unique_ShellScope_BindingModule_6b1c24fc_ProvideUniqueFactory :
    Factory<Unique> {
  public override fun `get`(): Unique = provideUnique()

  /**
   * The factory is a stateless object, so create always returns that one instance.
   */
  @JvmStatic
  public fun create(): DefaultUnique_Unique_ShellScope_BindingModule_6b1c24fc_ProvideUniqueFactory
      = DefaultUnique_Unique_ShellScope_BindingModule_6b1c24fc_ProvideUniqueFactory

  @JvmStatic
  public fun provideUnique(): Unique = Preconditions.checkNotNull(
      com.squareup.jvm.util.DefaultUnique_Unique_ShellScope_BindingModule_6b1c24fc.provideUnique(),
      "Cannot return null from a non-@Nullable @Provides method"
  )
}
