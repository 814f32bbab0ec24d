/*
 * Lets Dagger obtain the TcpBranEnabled flag through a stateless singleton Factory; get delegates
 * to the static provider, which forwards the module's value after a null check.
 */
package anvil.register.featureflags.com.squareup.cardreaders

import com.squareup.featureflags.FeatureFlag
import dagger.internal.Factory
import dagger.internal.Preconditions
import kotlin.jvm.JvmStatic

public object TcpBranEnabledFeatureFlagsModule_ProvidesTcpBranEnabledFactory :
    Factory<FeatureFlag> {
  public override fun `get`(): FeatureFlag = providesTcpBranEnabled()

  /**
   * There are no dependencies to hold, so create hands back this one shared object.
   */
  @JvmStatic
  public fun create(): TcpBranEnabledFeatureFlagsModule_ProvidesTcpBranEnabledFactory = this

  @JvmStatic
  public fun providesTcpBranEnabled(): FeatureFlag =
      Preconditions.checkNotNull(TcpBranEnabledFeatureFlagsModule.providesTcpBranEnabled(),
          "Cannot return null from a non-@Nullable @Provides method")
}
