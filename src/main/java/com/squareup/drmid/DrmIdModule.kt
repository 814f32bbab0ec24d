package com.squareup.drmid

import dagger.Module

/** Module named by the app module; this build binds nothing through it. */
@Module
object DrmIdModule
