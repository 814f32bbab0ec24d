package anvil.register.scoped.com.squareup.sdk.mobilepayments.payment.offline

import dagger.Module

/** Module named by the app module; this build binds nothing through it. */
@Module
object RealUploadCoordinatorScopedModule
