package anvil.register.scoped.com.squareup.cardreaders

import dagger.Module

/** Module named by the app module; this build binds nothing through it. */
@Module
object NfcReaderModeEnablerScopedModule
