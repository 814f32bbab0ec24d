package anvil.register.scoped.com.squareup.utilities.ui

import dagger.Module

/** Module named by the app module; this build binds nothing through it. */
@Module
object RealDeviceScopedModule
