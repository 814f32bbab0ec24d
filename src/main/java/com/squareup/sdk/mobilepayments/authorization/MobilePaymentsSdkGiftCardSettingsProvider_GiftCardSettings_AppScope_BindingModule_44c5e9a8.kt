package com.squareup.sdk.mobilepayments.authorization

import dagger.Module

/** Binding module named by the app module; this build has no MobilePaymentsSdkGiftCardSettingsProvider to bind, so it binds nothing. */
@Module
object MobilePaymentsSdkGiftCardSettingsProvider_GiftCardSettings_AppScope_BindingModule_44c5e9a8
