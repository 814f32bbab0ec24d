/*
 * Dagger module that gives the app scope one EventStreamService, built by the unauthenticated
 * service creator.
 */
package com.squareup.server.analytics

import com.squareup.api.RetrofitUnauthenticated
import com.squareup.api.ServiceCreator
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.eventstream.EventStreamService
import dagger.Module
import dagger.Provides

/** Provides the event-stream service through the server the app talks to. */
@Module
object EventStreamProdServiceModule {
  /**
   * SingleIn makes every injection in AppScope share one instance instead of building a new proxy
   * each time.
   */
  @Provides
  @SingleIn(AppScope::class)
  fun provideEventStreamService(
    @RetrofitUnauthenticated serviceCreator: ServiceCreator,
  ): EventStreamService = serviceCreator.create(EventStreamService::class.java)
}
