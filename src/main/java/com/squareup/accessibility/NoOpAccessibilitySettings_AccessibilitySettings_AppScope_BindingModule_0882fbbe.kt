package com.squareup.accessibility

import dagger.Module

/** Binding module named by the app module; this build has no NoOpAccessibilitySettings to bind, so it binds nothing. */
@Module
object NoOpAccessibilitySettings_AccessibilitySettings_AppScope_BindingModule_0882fbbe
