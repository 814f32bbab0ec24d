/*
 * Provides the qualified IO, Main and SerialComputation coroutine contexts. Main posts each
 * dispatch to the main looper through a Handler, so its work always queues and never runs inline,
 * even on the main thread.
 */
package com.squareup.thread

import android.os.Handler
import android.os.Looper
import dagger.Module
import dagger.Provides
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.asCoroutineDispatcher

/** The app's coroutine contexts. */
@Module
object CoroutineContextModule {
  /**
   * Dispatchers.IO is a shared pool sized for blocking calls.
   */
  @Provides @IO
  fun provideIoContext(): CoroutineContext = Dispatchers.IO

  /** Runs on the main looper. */
  @Provides @Main
  fun provideMainContext(): CoroutineContext =
    java.util.concurrent.Executor { Handler(Looper.getMainLooper()).post(it) }.asCoroutineDispatcher()

  /**
   * limitedParallelism(1) runs one task at a time on Default's threads, so tasks never overlap but
   * may change threads.
   */
  @OptIn(ExperimentalCoroutinesApi::class)
  @Provides @SerialComputation
  fun provideSerialComputationContext(): CoroutineContext = Dispatchers.Default.limitedParallelism(1)
}
