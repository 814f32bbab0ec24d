package com.squareup.enabledflags

import dagger.Module

/** Binding module named by the app module; this build has no NoopBugsnagFlagsObserver to bind, so it binds nothing. */
@Module
object NoopBugsnagFlagsObserver_BugsnagFlagsObserver_AppScope_BindingModule_2e853425
