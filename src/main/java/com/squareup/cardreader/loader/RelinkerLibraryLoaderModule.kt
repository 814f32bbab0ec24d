package com.squareup.cardreader.loader

import dagger.Module

/** Module named by the app module; this build binds nothing through it. */
@Module
object RelinkerLibraryLoaderModule
