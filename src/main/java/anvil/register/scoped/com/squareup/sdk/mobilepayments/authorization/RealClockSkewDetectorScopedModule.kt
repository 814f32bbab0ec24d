package anvil.register.scoped.com.squareup.sdk.mobilepayments.authorization

import dagger.Module

/** Module named by the app module; this build binds nothing through it. */
@Module
object RealClockSkewDetectorScopedModule
