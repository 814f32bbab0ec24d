/*
 * Gives Dagger the CanUseSecureStorageOnRecord flag through a singleton Factory with no state; get
 * and the static provider both return the module's object after Preconditions.checkNotNull.
 */
package anvil.register.featureflags.com.squareup.cdx.featureflags

import com.squareup.featureflags.FeatureFlag
import dagger.internal.Factory
import dagger.internal.Preconditions
import kotlin.jvm.JvmStatic

public object CanUseSecureStorageOnRecordFeatureFlagsModule_ProvidesCanUseSecureStorageOnRecordFactory :
    Factory<FeatureFlag> {
  public override fun `get`(): FeatureFlag = providesCanUseSecureStorageOnRecord()

  @JvmStatic
  public fun create():
      CanUseSecureStorageOnRecordFeatureFlagsModule_ProvidesCanUseSecureStorageOnRecordFactory = this

  /**
   * Static so callers can get the flag without a Factory instance; if the module returns null,
   * this throws NullPointerException with the message below.
   */
  @JvmStatic
  public fun providesCanUseSecureStorageOnRecord(): FeatureFlag =
      Preconditions.checkNotNull(CanUseSecureStorageOnRecordFeatureFlagsModule.providesCanUseSecureStorageOnRecord(),
          "Cannot return null from a non-@Nullable @Provides method")
}
