package anvil.register.service.com.squareup.featureflags.network

import dagger.Module

/** Module named by the app module; this build binds nothing through it. */
@Module
object FeatureFlagsServiceModule
