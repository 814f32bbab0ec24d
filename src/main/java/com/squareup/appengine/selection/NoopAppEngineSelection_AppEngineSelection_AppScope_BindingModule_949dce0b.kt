package com.squareup.appengine.selection

import dagger.Module

/** Binding module named by the app module; this build has no NoopAppEngineSelection to bind, so it binds nothing. */
@Module
object NoopAppEngineSelection_AppEngineSelection_AppScope_BindingModule_949dce0b
