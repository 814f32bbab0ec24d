/*
 * Registers the AcceptInteractionRequestWhileCancelling flag as one element of the app scope's
 * Set<FeatureFlag>.
 */
package anvil.register.featureflags.com.squareup.cdx.payment

import com.squareup.cdx.payment.AcceptInteractionRequestWhileCancelling
import com.squareup.dagger.AppScope
import com.squareup.featureflags.FeatureFlag
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import shadow.com.squareup.anvil.annotations.ContributesTo

@Module
@ContributesTo(AppScope::class)
object AcceptInteractionRequestWhileCancellingFeatureFlagsModule {
  @Provides
  @IntoSet
  fun providesAcceptInteractionRequestWhileCancelling(): FeatureFlag = AcceptInteractionRequestWhileCancelling
}
