package com.squareup.android.activity

import dagger.Module

/** Binding module named by the app module; this build has no RealToastFactory to bind, so it binds nothing. */
@Module
object RealToastFactory_ToastFactory_AppScope_BindingModule_8389ce77
