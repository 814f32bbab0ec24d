package com.squareup.ms

import dagger.Module

/** Module named by the app module; this build binds nothing through it. */
@Module
object ReleaseMinesweeperModule
