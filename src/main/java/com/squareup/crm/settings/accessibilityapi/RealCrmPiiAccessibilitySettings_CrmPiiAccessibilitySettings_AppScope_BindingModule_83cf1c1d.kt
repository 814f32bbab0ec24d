package com.squareup.crm.settings.accessibilityapi

import dagger.Module

/** Binding module named by the app module; this build has no RealCrmPiiAccessibilitySettings to bind, so it binds nothing. */
@Module
object RealCrmPiiAccessibilitySettings_CrmPiiAccessibilitySettings_AppScope_BindingModule_83cf1c1d
