package com.squareup.connectivity

import dagger.Module

/** Module named by the app module; this build binds nothing through it. */
@Module
object ConnectivityReleaseModule
