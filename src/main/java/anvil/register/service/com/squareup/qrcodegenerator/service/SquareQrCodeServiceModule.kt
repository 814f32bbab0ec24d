package anvil.register.service.com.squareup.qrcodegenerator.service

import dagger.Module

/** Module named by the app module; this build binds nothing through it. */
@Module
object SquareQrCodeServiceModule
