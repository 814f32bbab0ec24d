package com.squareup.fullscreen.workers

import dagger.Module

/** Binding module named by the app module; this build has no NoHideStatusBarWorker to bind, so it binds nothing. */
@Module
object NoHideStatusBarWorker_HideStatusBarWorker_AppScope_BindingModule_4a401771
