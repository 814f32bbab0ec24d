/*
 * Dagger module that builds one app-scoped Retrofit per qualifier and wraps each in a
 * ServiceCreator. Each Retrofit joins a Server base URL with a particular OkHttpClient and the
 * same call adapters: the standard-response adapter first, then RxJava2 subscribing on the IO
 * scheduler. Nine providers go through createRetrofit, which registers the full converter chain,
 * including Wire protobuf. The two plain Connect providers build their own Retrofit with JSON
 * converters only. Each ServiceCreator provider takes the Retrofit with its own qualifier, so
 * creator and Retrofit share one singleton client. The pending-agent creator is the exception: it
 * builds a new Retrofit on every createService call.
 */
package com.squareup.server

import com.google.gson.Gson
import com.squareup.PendingAgentServiceCreator
import com.squareup.api.Connect
import com.squareup.api.RetrofitAuthenticated
import com.squareup.api.RetrofitCogs
import com.squareup.api.RetrofitConnect
import com.squareup.api.RetrofitConnectProtobuf
import com.squareup.api.RetrofitConnectUnauthenticated
import com.squareup.api.RetrofitUnauthenticated
import com.squareup.api.ServiceCreator
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.gson.WireGson
import com.squareup.http.AuthenticatedConnectClient
import com.squareup.http.Cogs
import com.squareup.http.FelicaLongTimeoutAuthenticated
import com.squareup.http.FelicaMediumTimeoutAuthenticated
import com.squareup.http.FelicaShortTimeoutAuthenticated
import com.squareup.http.Server
import com.squareup.http.TransactionLedger
import com.squareup.http.UnauthenticatedClient
import com.squareup.http.UnauthenticatedConnectClient
import com.squareup.receiving.retrofit.OptionalConverterFactory
import com.squareup.receiving.retrofit.StandardResponseCallAdapterFactory
import com.squareup.receiving.retrofit.StandardResponseConverterFactory
import com.squareup.receiving.retrofit.WireGsonConverterFactory
import com.squareup.thread.IO
import com.squareup.thread.Main

import dagger.Module
import dagger.Provides

import io.reactivex.Scheduler

import kotlin.coroutines.CoroutineContext

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.wire.WireConverterFactory

/**
 * Holds no state. Every provider is a pure function of its injected arguments, and the
 * SingleIn(AppScope) annotations make Dagger cache each result per qualifier.
 */
@Module
object RetrofitModule {
  /**
   * Takes the unqualified OkHttpClient binding, unlike the other providers, which each ask for a
   * qualified client.
   */
  @Provides @SingleIn(AppScope::class)
  @RetrofitAuthenticated fun provideAuthenticatedRetrofit(
    server: Server,
    client: OkHttpClient,
    @IO scheduler: Scheduler,
    @Main mainScheduler: Scheduler,
    @Main mainContext: CoroutineContext,
    @WireGson gson: Gson,
    sessionExpiredHandler: SessionExpiredHandler,

    ): Retrofit {
    return createRetrofit(
      server,
      client,
      scheduler,
      mainScheduler,
      mainContext,
      gson,
      sessionExpiredHandler,
    )
  }

  /**
   * This provider and the medium and long Felica ones differ only in which qualified OkHttpClient
   * they receive. Any timeout difference therefore comes from those clients, not from anything set
   * here.
   */
  @Provides @SingleIn(AppScope::class)
  @FelicaShortTimeoutAuthenticated fun provideFelicaShortTimeoutAuthenticatedRetrofit(
    server: Server,

    @FelicaShortTimeoutAuthenticated client: OkHttpClient,
    @IO scheduler: Scheduler,
    @Main mainScheduler: Scheduler,
    @Main mainContext: CoroutineContext,
    @WireGson gson: Gson,

    sessionExpiredHandler: SessionExpiredHandler
  ): Retrofit {
    return createRetrofit(
      server,

      client,
      scheduler,

      mainScheduler,
      mainContext,

      gson,

      sessionExpiredHandler
    )
  }

  /**
   * Same setup as the short-timeout variant, bound to the medium-timeout client.
   */
  @Provides @SingleIn(AppScope::class)
  @FelicaMediumTimeoutAuthenticated fun provideFelicaMediumTimeoutAuthenticatedRetrofit(
    server: Server,

    @FelicaMediumTimeoutAuthenticated client: OkHttpClient,
    @IO scheduler: Scheduler,
    @Main mainScheduler: Scheduler,
    @Main mainContext: CoroutineContext,
    @WireGson gson: Gson,

    sessionExpiredHandler: SessionExpiredHandler
  ): Retrofit {
    return createRetrofit(
      server,

      client,
      scheduler,

      mainScheduler,
      mainContext,

      gson,

      sessionExpiredHandler
    )
  }

  /**
   * Same setup as the short-timeout variant, bound to the long-timeout client.
   */
  @Provides @SingleIn(AppScope::class)
  @FelicaLongTimeoutAuthenticated fun provideFelicaLongTimeoutAuthenticatedRetrofit(
    server: Server,

    @FelicaLongTimeoutAuthenticated client: OkHttpClient,
    @IO scheduler: Scheduler,
    @Main mainScheduler: Scheduler,
    @Main mainContext: CoroutineContext,
    @WireGson gson: Gson,

    sessionExpiredHandler: SessionExpiredHandler
  ): Retrofit {
    return createRetrofit(
      server,

      client,
      scheduler,

      mainScheduler,
      mainContext,

      gson,

      sessionExpiredHandler
    )
  }

  /**
   * Same converters and adapters as the authenticated Retrofit, but requests go through the
   * Cogs-qualified client.
   */
  @Provides @SingleIn(AppScope::class)
  @RetrofitCogs fun provideCogsAuthenticatedRetrofit(
    server: Server,
    @Cogs client: OkHttpClient,
    @IO scheduler: Scheduler,
    @Main mainScheduler: Scheduler,
    @Main mainContext: CoroutineContext,
    @WireGson gson: Gson,
    sessionExpiredHandler: SessionExpiredHandler
  ): Retrofit {
    return createRetrofit(
      server,
      client,
      scheduler,
      mainScheduler,
      mainContext,
      gson,
      sessionExpiredHandler
    )
  }

  /**
   * Same converters and adapters as the authenticated Retrofit, with the
   * TransactionLedger-qualified client.
   */
  @Provides @SingleIn(AppScope::class)
  @TransactionLedger fun provideTransactionLedgerRetrofit(
    server: Server,
    @TransactionLedger client: OkHttpClient,
    @IO scheduler: Scheduler,
    @Main mainScheduler: Scheduler,
    @Main mainContext: CoroutineContext,
    @WireGson gson: Gson,
    sessionExpiredHandler: SessionExpiredHandler
  ): Retrofit {
    return createRetrofit(
      server,
      client,
      scheduler,
      mainScheduler,
      mainContext,
      gson,
      sessionExpiredHandler
    )
  }

  /**
   * Still passes sessionExpiredHandler into the call adapter, so unauthenticated responses take
   * the same standard-response handling path.
   */
  @Provides @SingleIn(AppScope::class)
  @RetrofitUnauthenticated fun provideUnauthenticatedRetrofit(
    server: Server,
    @UnauthenticatedClient client: OkHttpClient,
    @IO scheduler: Scheduler,
    @Main mainScheduler: Scheduler,
    @Main mainContext: CoroutineContext,
    @WireGson gson: Gson,
    sessionExpiredHandler: SessionExpiredHandler
  ): Retrofit {
    return createRetrofit(
      server,
      client,
      scheduler,
      mainScheduler,
      mainContext,
      gson,
      sessionExpiredHandler
    )
  }

  /**
   * Only the creator object is app-scoped. It captures the injected dependencies, and every
   * createService call builds a new OkHttpClient and a new Retrofit from them, so nothing built
   * here is cached between calls.
   */
  @Provides @SingleIn(AppScope::class)
  fun providePendingAgentServiceCreator(
    server: Server,
    @UnauthenticatedClient client: OkHttpClient,
    @IO scheduler: Scheduler,
    @Main mainScheduler: Scheduler,
    @Main mainContext: CoroutineContext,
    @WireGson gson: Gson,
    sessionExpiredHandler: SessionExpiredHandler
  ): PendingAgentServiceCreator {
    return object : PendingAgentServiceCreator {
      override fun <T> createService(
        clazz: Class<T>,
        userAgent: String
      ): T {
        // newBuilder copies the unauthenticated client's configuration and interceptor list, so
        // the derived client keeps the base client's behavior plus the header interceptor. The
        // derived client is used only by the Retrofit built here.
        return createRetrofit(
          server,
          client
            .newBuilder()
            // Replaces any existing User-Agent with the caller-supplied one.
            .addInterceptor { chain ->
              val request = chain.request()
              // The interceptor is appended after any interceptors copied from the base client, so
              // it runs after them. Removing the header before adding it leaves exactly one
              // User-Agent value, the caller's. Calling addHeader alone could send two.
              val newRequest = request.newBuilder()
                .removeHeader("User-Agent")
                .addHeader("User-Agent", userAgent)
                .build()
              // Passes the rewritten request down the chain, so later interceptors and the network
              // see only the caller's User-Agent.
              chain.proceed(newRequest)
            }
            .build(),
          scheduler,
          mainScheduler,
          mainContext,
          gson,
          sessionExpiredHandler
        ).create(clazz)
      }
    }
  }

  /**
   * Uses the Connect-qualified Server URL and registers only JSON converters. A service method
   * that needs a Wire protobuf body must use the RetrofitConnectProtobuf binding instead.
   */
  @Provides @SingleIn(AppScope::class)
  @RetrofitConnect fun provideConnectRetrofit(
    @Connect server: Server,
    @AuthenticatedConnectClient client: OkHttpClient,
    @IO ioScheduler: Scheduler,
    @Main mainScheduler: Scheduler,
    @Main mainContext: CoroutineContext,
    @WireGson gson: Gson,
    sessionExpiredHandler: SessionExpiredHandler
  ): Retrofit {
    // GsonConverterFactory accepts any type, so it must stay after the standard-response and
    // Optional converters. Retrofit asks factories in registration order, and any factory added
    // after Gson would never be asked.
    return Retrofit.Builder()
      .baseUrl(server.url)
      .client(client)
      .addConverterFactory(StandardResponseConverterFactory())
      .addConverterFactory(OptionalConverterFactory())
      .addConverterFactory(GsonConverterFactory.create(gson))
      .addCallAdapterFactory(
        StandardResponseCallAdapterFactory(
          mainScheduler,
          mainContext,
          sessionExpiredHandler
        )
      )
      .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(ioScheduler))
      .build()
  }

  /**
   * Same Connect server and authenticated Connect client as provideConnectRetrofit, but built
   * through createRetrofit, so it also has the Wire and blind-proto converters.
   */
  @Provides @SingleIn(AppScope::class)
  @RetrofitConnectProtobuf fun provideConnectRetrofitWithProtobufSupport(
    @Connect server: Server,
    @AuthenticatedConnectClient client: OkHttpClient,
    @IO ioScheduler: Scheduler,
    @Main mainScheduler: Scheduler,
    @Main mainContext: CoroutineContext,
    @WireGson gson: Gson,
    sessionExpiredHandler: SessionExpiredHandler
  ): Retrofit {
    return createRetrofit(
      server,
      client,
      ioScheduler,
      mainScheduler,
      mainContext,
      gson,
      sessionExpiredHandler
    )
  }

  /**
   * Mirrors provideConnectRetrofit converter for converter, but sends requests through the
   * unauthenticated Connect client.
   */
  @Provides @SingleIn(AppScope::class)
  @RetrofitConnectUnauthenticated fun provideUnauthenticatedConnectRetrofit(
    @Connect server: Server,
    @UnauthenticatedConnectClient client: OkHttpClient,
    @IO ioScheduler: Scheduler,
    @Main mainScheduler: Scheduler,
    @Main mainContext: CoroutineContext,
    @WireGson gson: Gson,
    sessionExpiredHandler: SessionExpiredHandler
  ): Retrofit {
    return Retrofit.Builder()
      .baseUrl(server.url)
      .client(client)
      .addConverterFactory(StandardResponseConverterFactory())
      .addConverterFactory(OptionalConverterFactory())
      .addConverterFactory(GsonConverterFactory.create(gson))
      .addCallAdapterFactory(
        StandardResponseCallAdapterFactory(
          mainScheduler,
          mainContext,
          sessionExpiredHandler
        )
      )
      .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(ioScheduler))
      .build()
  }

  /**
   * Shared builder for every Retrofit that needs protobuf support. The qualifier annotations on
   * its parameters only document which bindings callers pass; this private function is not a
   * Dagger provider.
   */
  private fun createRetrofit(
    server: Server,
    client: OkHttpClient,
    @IO ioScheduler: Scheduler,
    @Main mainScheduler: Scheduler,
    @Main mainContext: CoroutineContext,
    @WireGson gson: Gson,
    sessionExpiredHandler: SessionExpiredHandler
  ): Retrofit {
    // Retrofit uses the first converter factory that returns non-null for a type, so this order
    // sets precedence. The standard-response and Optional converters see each type first, then the
    // Wire-aware Gson and Wire protobuf converters, then the blind-proto converter. The catch-all
    // Gson converter comes last so it cannot shadow the others. The call adapters follow the same
    // first-match rule, so StandardResponseCallAdapterFactory is asked before the RxJava2 adapter.
    return Retrofit.Builder()
      .baseUrl(server.url)
      .client(client)
      .addConverterFactory(StandardResponseConverterFactory())
      .addConverterFactory(OptionalConverterFactory())
      .addConverterFactory(WireGsonConverterFactory(gson))
      .addConverterFactory(WireConverterFactory.create())
      .addConverterFactory(BlindProtoConverterFactory())
      .addConverterFactory(GsonConverterFactory.create(gson))
      .addCallAdapterFactory(
        StandardResponseCallAdapterFactory(
          mainScheduler,
          mainContext,
          sessionExpiredHandler
        )
      )
      .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(ioScheduler))
      .build()
  }

  /**
   * Each ServiceCreator provider asks for the Retrofit carrying its own qualifier. Creators built
   * from the same qualifier therefore share one Retrofit, one OkHttpClient and one converter
   * chain. Changing a qualifier on either side rewires which client a service uses.
   */
  @Provides @SingleIn(AppScope::class)
  @RetrofitAuthenticated fun provideAuthenticatedServiceCreator(
    @RetrofitAuthenticated retrofit: Retrofit
  ): ServiceCreator {
    return createRetrofitServiceCreator(retrofit)
  }

  /**
   * Bound to the short-timeout Felica Retrofit, so services created here use that qualified
   * client.
   */
  @Provides @SingleIn(AppScope::class)
  @FelicaShortTimeoutAuthenticated
  fun provideFelicaShortTimeoutAuthenticatedServiceCreator(
    @FelicaShortTimeoutAuthenticated retrofit: Retrofit
  ): ServiceCreator {
    return createRetrofitServiceCreator(retrofit)
  }

  @Provides @SingleIn(AppScope::class)
  @FelicaMediumTimeoutAuthenticated
  fun provideFelicaMediumTimeoutAuthenticatedServiceCreator(
    @FelicaMediumTimeoutAuthenticated retrofit: Retrofit
  ): ServiceCreator {
    return createRetrofitServiceCreator(retrofit)
  }

  /**
   * Completes the three Felica creators. Each wraps the Retrofit provided under the same timeout
   * qualifier.
   */
  @Provides @SingleIn(AppScope::class)
  @FelicaLongTimeoutAuthenticated
  fun provideFelicaLongTimeoutAuthenticatedServiceCreator(
    @FelicaLongTimeoutAuthenticated retrofit: Retrofit
  ): ServiceCreator {
    return createRetrofitServiceCreator(retrofit)
  }

  @Provides @SingleIn(AppScope::class)
  @RetrofitCogs fun provideCogsAuthenticatedServiceCreator(
    @RetrofitCogs retrofit: Retrofit
  ): ServiceCreator {
    return createRetrofitServiceCreator(retrofit)
  }

  @Provides @SingleIn(AppScope::class)
  @TransactionLedger fun provideTransactionLedgerServiceCreator(
    @TransactionLedger retrofit: Retrofit
  ): ServiceCreator {
    return createRetrofitServiceCreator(retrofit)
  }

  /**
   * Gives unauthenticated services the full protobuf-capable converter chain, because its Retrofit
   * comes from createRetrofit.
   */
  @Provides @SingleIn(AppScope::class)
  @RetrofitUnauthenticated fun provideUnauthenticatedProtoServiceCreator(
    @RetrofitUnauthenticated retrofit: Retrofit
  ): ServiceCreator {
    return createRetrofitServiceCreator(retrofit)
  }

  @Provides @SingleIn(AppScope::class)
  @RetrofitConnect fun provideConnectServiceCreator(
    @RetrofitConnect retrofit: Retrofit
  ): ServiceCreator {
    return createRetrofitServiceCreator(retrofit)
  }

  /**
   * Wraps the protobuf-capable Connect Retrofit, which talks to the same Connect server as the
   * JSON-only Connect creator.
   */
  @Provides @SingleIn(AppScope::class)
  @RetrofitConnectProtobuf fun provideConnectProtobufServiceCreator(
    @RetrofitConnectProtobuf retrofit: Retrofit
  ): ServiceCreator {
    return createRetrofitServiceCreator(retrofit)
  }

  @Provides @SingleIn(AppScope::class)
  @RetrofitConnectUnauthenticated fun provideUnauthenticatedConnectServiceCreator(
    @RetrofitConnectUnauthenticated retrofit: Retrofit
  ): ServiceCreator {
    return createRetrofitServiceCreator(retrofit)
  }

  /**
   * The single point where every qualified ServiceCreator is made, so all of them share the
   * RetrofitServiceCreator wrapping.
   */
  private fun createRetrofitServiceCreator(retrofit: Retrofit): ServiceCreator =
    RetrofitServiceCreator(retrofit)
}
