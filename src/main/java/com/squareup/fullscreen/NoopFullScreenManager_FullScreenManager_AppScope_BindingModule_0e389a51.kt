package com.squareup.fullscreen

import dagger.Module

/** Binding module named by the app module; this build has no NoopFullScreenManager to bind, so it binds nothing. */
@Module
object NoopFullScreenManager_FullScreenManager_AppScope_BindingModule_0e389a51
