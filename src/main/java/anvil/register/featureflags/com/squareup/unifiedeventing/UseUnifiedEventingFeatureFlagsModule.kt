package anvil.register.featureflags.com.squareup.unifiedeventing

import dagger.Module

/** Module named by the app module; this build binds nothing through it. */
@Module
object UseUnifiedEventingFeatureFlagsModule
