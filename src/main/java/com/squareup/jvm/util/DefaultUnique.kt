/*
 * Supplies Unique IDs as fresh random UUID strings, bound once for both AppScope and ShellScope.
 */
package com.squareup.jvm.util

import com.squareup.dagger.AppScope
import com.squareup.dagger.ShellScope
import com.squareup.util.Unique
import java.util.UUID
import shadow.com.squareup.anvil.annotations.ContributesBinding

@ContributesBinding(AppScope::class)
@ContributesBinding(ShellScope::class)
object DefaultUnique : Unique {
  override fun generate(): String {
    // Each call builds a new random UUID, so no state is kept between calls.
    return UUID.randomUUID().toString()
  }
}
