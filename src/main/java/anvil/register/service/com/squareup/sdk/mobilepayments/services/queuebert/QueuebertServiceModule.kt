package anvil.register.service.com.squareup.sdk.mobilepayments.services.queuebert

import dagger.Module

/** Module named by the app module; this build binds nothing through it. */
@Module
object QueuebertServiceModule
