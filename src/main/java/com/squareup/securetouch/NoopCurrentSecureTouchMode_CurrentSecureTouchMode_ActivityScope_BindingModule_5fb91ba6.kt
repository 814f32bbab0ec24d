/*
 * Dagger module contributed to the activity scope that binds CurrentSecureTouchMode to
 * NoopCurrentSecureTouchMode.
 */
package com.squareup.securetouch

import com.squareup.dagger.ActivityScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

@Module
@ContributesTo(ActivityScope::class)
@InternalBindingMarker(
    isMultibinding = false,
    originClass = NoopCurrentSecureTouchMode::class,
    rank = Int.MIN_VALUE
)
public interface NoopCurrentSecureTouchMode_CurrentSecureTouchMode_ActivityScope_BindingModule_5fb91ba6 {
  /**
   * Lets Dagger inject NoopCurrentSecureTouchMode wherever CurrentSecureTouchMode is requested.
   */
  @Binds
  public fun bindCurrentSecureTouchMode(real: NoopCurrentSecureTouchMode): CurrentSecureTouchMode
}
