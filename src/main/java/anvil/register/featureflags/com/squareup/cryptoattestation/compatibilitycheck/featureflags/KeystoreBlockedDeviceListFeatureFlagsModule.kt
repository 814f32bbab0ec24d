package anvil.register.featureflags.com.squareup.cryptoattestation.compatibilitycheck.featureflags

import dagger.Module

/** Module named by the app module; this build binds nothing through it. */
@Module
object KeystoreBlockedDeviceListFeatureFlagsModule
