package com.squareup.features.buyer.impl

import dagger.Module

/** Binding module named by the app module; this build has no PosSharedBuyerFeatures to bind, so it binds nothing. */
@Module
object PosSharedBuyerFeatures_SharedBuyerFeatures_AppScope_BindingModule_112faa4a
