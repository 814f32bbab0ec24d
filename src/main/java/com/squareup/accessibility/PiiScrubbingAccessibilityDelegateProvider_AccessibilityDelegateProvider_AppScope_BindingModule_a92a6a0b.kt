package com.squareup.accessibility

import dagger.Module

/** Binding module named by the app module; this build has no PiiScrubbingAccessibilityDelegateProvider to bind, so it binds nothing. */
@Module
object PiiScrubbingAccessibilityDelegateProvider_AccessibilityDelegateProvider_AppScope_BindingModule_a92a6a0b
