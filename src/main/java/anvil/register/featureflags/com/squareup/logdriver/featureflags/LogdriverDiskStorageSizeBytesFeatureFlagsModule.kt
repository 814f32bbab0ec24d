package anvil.register.featureflags.com.squareup.logdriver.featureflags

import dagger.Module

/** Module named by the app module; this build binds nothing through it. */
@Module
object LogdriverDiskStorageSizeBytesFeatureFlagsModule
