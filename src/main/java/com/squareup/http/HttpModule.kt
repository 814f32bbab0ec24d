package com.squareup.http

import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient

/** The app's HTTP clients, each from a fresh builder of HttpReleaseModule. */
@Module
object HttpModule {
  /** Sends no session; the service methods pass one where they need it. */
  @Provides @SingleIn(AppScope::class) @UnauthenticatedClient
  fun provideUnauthenticatedClient(builder: OkHttpClient.Builder): OkHttpClient = builder.build()

  /** Sends the current session's Authorization header. */
  @Provides @SingleIn(AppScope::class)
  fun provideAuthenticatedClient(
    builder: OkHttpClient.Builder,
    sessionAuthorization: SessionAuthorizationInterceptor,
  ): OkHttpClient = builder.addInterceptor(sessionAuthorization).build()
}
