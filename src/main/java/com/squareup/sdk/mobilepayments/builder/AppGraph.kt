package com.squareup.sdk.mobilepayments.builder

import android.app.Application
import anvil.register.service.com.squareup.authenticator.services.internal.InternalPasswordServiceModule_ProvideInternalPasswordServiceFactory
import com.squareup.api.ServiceCreator
import com.squareup.authenticator.services.internal.InternalPasswordService
import com.squareup.cdx.sts.NoopStsCapabilityWorkflow
import com.squareup.cdx.sts.StsCapabilityWorkflow
import com.squareup.gson.GsonModule
import com.squareup.http.ConnectionPoolProvider
import com.squareup.http.HttpModule
import com.squareup.http.HttpReleaseModule_ProvideOkHttpClientBuilderFactory
import com.squareup.http.LoggingInterceptor
import com.squareup.http.NetworkInterceptor
import com.squareup.http.Server
import com.squareup.http.SessionAuthorizationInterceptor
import com.squareup.server.RetrofitModule
import com.squareup.server.SessionExpiredHandler
import com.squareup.thread.CoroutineContextModule
import com.squareup.thread.Rx2SchedulerModule
import javax.inject.Provider
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * The app's object graph, wired by hand from the real classes and their generated factories.
 */
class AppGraph(
  val application: Application,
) {
  /** The STS capability check run by card-reader record interactions; this build has none. */
  val stsCapabilityWorkflow: StsCapabilityWorkflow = NoopStsCapabilityWorkflow

  // HTTP: clients, Retrofits and the services created through them.

  /** The app's server: the `mobilepayments.server.url` setting, read at the first call. */
  val server by lazy {
    Server(checkNotNull(System.getProperty(SERVER_URL_SETTING)) { "Set $SERVER_URL_SETTING to the server's URL" })
  }

  /** The session the authenticated client sends; null while logged out. */
  @Volatile var sessionToken: String? = null

  val sessionExpiredHandler = object : SessionExpiredHandler {
    override fun postSessionExpired() {
      sessionToken = null
    }
  }

  val ioScheduler = Rx2SchedulerModule.provideIoScheduler()
  val mainScheduler = Rx2SchedulerModule.provideMainScheduler()
  val ioContext = CoroutineContextModule.provideIoContext()
  val mainContext = CoroutineContextModule.provideMainContext()
  val wireGson = GsonModule.provideWireGson()

  private val connectionPoolProvider = object : ConnectionPoolProvider {
    override val connectionPool = null
  }
  private val okHttpClientBuilder = HttpReleaseModule_ProvideOkHttpClientBuilderFactory.create(
    { application },
    { setOf<Interceptor>(LoggingInterceptor()) },
    { emptySet<NetworkInterceptor>() },
    { connectionPoolProvider },
  )
  val unauthenticatedClient: OkHttpClient by lazy { HttpModule.provideUnauthenticatedClient(okHttpClientBuilder.get()) }
  val authenticatedClient: OkHttpClient by lazy {
    HttpModule.provideAuthenticatedClient(okHttpClientBuilder.get(), SessionAuthorizationInterceptor { sessionToken })
  }

  val unauthenticatedServiceCreator: ServiceCreator by lazy {
    RetrofitModule.provideUnauthenticatedProtoServiceCreator(
      RetrofitModule.provideUnauthenticatedRetrofit(
        server, unauthenticatedClient, ioScheduler, mainScheduler, mainContext, wireGson, sessionExpiredHandler,
      ),
    )
  }
  val authenticatedServiceCreator: ServiceCreator by lazy {
    RetrofitModule.provideAuthenticatedServiceCreator(
      RetrofitModule.provideAuthenticatedRetrofit(
        server, authenticatedClient, ioScheduler, mainScheduler, mainContext, wireGson, sessionExpiredHandler,
      ),
    )
  }
  val pendingAgentServiceCreator by lazy {
    RetrofitModule.providePendingAgentServiceCreator(
      server, unauthenticatedClient, ioScheduler, mainScheduler, mainContext, wireGson, sessionExpiredHandler,
    )
  }

  internal val internalPasswordService: InternalPasswordService by lazy {
    InternalPasswordServiceModule_ProvideInternalPasswordServiceFactory.create { unauthenticatedServiceCreator }.get()
  }

  companion object {
    /** The system property that holds the server's URL. */
    const val SERVER_URL_SETTING = "mobilepayments.server.url"
  }
}
