package com.squareup.cardreader

import dagger.Module

/** Module named by the app module; this build binds nothing through it. */
@Module
object CardreaderServicesModule
