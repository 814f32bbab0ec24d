package com.squareup.thread

import android.os.Handler
import android.os.Looper
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** The app's RxJava 2 schedulers. */
@Module
object Rx2SchedulerModule {
  @Provides @IO
  fun provideIoScheduler(): Scheduler = Schedulers.io()

  /** Runs work on the main looper. */
  @Provides @Main
  fun provideMainScheduler(): Scheduler = Schedulers.from { Handler(Looper.getMainLooper()).post(it) }
}
