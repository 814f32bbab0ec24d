package anvil.register.service.com.squareup.sdk.mobilepayments.services.auth

import dagger.Module

/** Module named by the app module; this build binds nothing through it. */
@Module
object MobileAuthorizationCodeServiceModule
