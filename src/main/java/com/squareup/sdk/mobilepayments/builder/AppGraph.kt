package com.squareup.sdk.mobilepayments.builder

import android.app.Application
import android.content.Context
import android.os.Looper
import anvil.register.featureflags.com.squareup.cardreaders.TcpBranEnabledFeatureFlagsModule_ProvidesTcpBranEnabledFactory
import anvil.register.featureflags.com.squareup.cdx.featureflags.CanUseSecureStorageOnRecordFeatureFlagsModule_ProvidesCanUseSecureStorageOnRecordFactory
import anvil.register.featureflags.com.squareup.cdx.payment.AcceptInteractionRequestWhileCancellingFeatureFlagsModule
import anvil.register.featureflags.com.squareup.http.connections.SharedConnectionPoolFlagEnabledFeatureFlagsModule
import anvil.register.featureflags.com.squareup.payment.CanUseOfflineOrdersForNextGenFlagFeatureFlagsModule
import anvil.register.featureflags.com.squareup.superpos.config.flags.CatalogGlobalNamespaceEnabledFeatureFlagsModule
import anvil.register.featureflags.com.squareup.superpos.config.flags.ExploreFeaturesModalEnabledFeatureFlagsModule
import anvil.register.featureflags.com.squareup.superpos.config.flags.ModeCreationEnabledFeatureFlagsModule
import anvil.register.featureflags.com.squareup.superpos.config.flags.ModeRecommendationEnabledFeatureFlagsModule
import anvil.register.featureflags.com.squareup.superpos.config.flags.ModeSelectionSettingsEnabledFeatureFlagsModule
import anvil.register.featureflags.com.squareup.superpos.config.flags.PathToSubscribeEnabledFeatureFlagsModule
import anvil.register.featureflags.com.squareup.superpos.config.flags.SetupGuideEntryPointHomeAppletEnabledFeatureFlagsModule
import anvil.register.featureflags.com.squareup.superpos.config.flags.SetupGuideEntryPointMoreAppletEnabledFeatureFlagsModule
import anvil.register.featureflags.com.squareup.superpos.config.flags.SuperPOSCatalogFeaturesEnabledFeatureFlagsModule
import anvil.register.featureflags.com.squareup.superpos.config.flags.SuperPosEngineSwitchingEnabledFeatureFlagsModule
import anvil.register.featureflags.com.squareup.superpos.config.flags.SuperPosUiEnabledFeatureFlagsModule
import anvil.register.featureflags.com.squareup.superpos.config.flags.WelcomeModalEnabledFeatureFlagsModule
import anvil.register.service.com.squareup.featureflags.network.FeatureFlagsServiceModule
import com.squareup.appengine.selection.AppEngine
import com.squareup.appenginenamespacing.GlobalFileProvider
import com.squareup.appenginenamespacing.RealGlobalNamespaceAccess
import com.squareup.appenginenamespacing.RealShellGlobalNamespaceAccess
import com.squareup.cardreaders.TcpBranFeatureFlag
import com.squareup.cardreaders.TcpBranFeatureFlag_Factory
import com.squareup.featureflags.FeatureFlag
import com.squareup.featureflags.FeatureFlagValueExtractor
import com.squareup.featureflags.FeatureFlagsClient
import com.squareup.featureflags.FeatureFlagsInMemoryStorage
import com.squareup.featureflags.FeatureFlagsLoginFlowIntegration
import com.squareup.featureflags.FeatureFlagsOrchestrator
import com.squareup.featureflags.RealFeatureFlagsClient
import com.squareup.featureflags.RealFeatureFlagsLoginFlowIntegration
import com.squareup.featureflags.RealFeatureFlagsOrchestrator
import com.squareup.featureflags.analytics.RealFeatureFlagsEventListener
import com.squareup.featureflags.attributes.CoreDeviceFeatureFlagsAttributes
import com.squareup.featureflags.bootstrap.FeatureFlagsEarlyBootstrapper
import com.squareup.featureflags.database.DatabasePath
import com.squareup.featureflags.database.FeatureFlagsSqlDatabaseFactory
import com.squareup.featureflags.database.SqlFeatureFlagsPersistence
import com.squareup.featureflags.jsonflags.FlatJsonTypeParser
import com.squareup.featureflags.network.FeatureFlagsService
import com.squareup.featureflags.network.FeatureFlagsServiceMapper
import com.squareup.featureflags.network.LatestFeatureFlagsLoader
import com.squareup.featureflags.network.RealLatestFeatureFlagsLoader_Dependencies_Factory
import com.squareup.featureflags.network.RealLatestFeatureFlagsLoader_Factory
import com.squareup.featureflags.prebootstrapflags.SharedPrefsBackedPreBootstrapFlagValueProvider
import com.squareup.http.RealConnectionPoolProvider
import com.squareup.http.SharedConnectionFlagsProvider
import com.squareup.thread.enforcer.ThreadEnforcer
import java.util.UUID
import mortar.MortarScope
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

  private val connectionPoolProvider: ConnectionPoolProvider by lazy {
    RealConnectionPoolProvider(SharedConnectionFlagsProvider(featureFlagsClient))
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

  // Feature flags: read through the client from the values the orchestrator keeps. At start the
  // values stored in this engine's flags database for the device are restored; once logged in,
  // `featureFlagsOrchestrator.bootstrap(LoggedInTokensTarget(...))` restores the session's, and
  // `loadLatestFlags()` loads them from the server.

  /** The app's scope: entered at start, it starts the flags' bootstrap and refreshes. */
  val appScope: MortarScope = MortarScope.buildRootScope().build("AppScope")

  /** This installation's id, kept across runs: the device target of flags. */
  val installationId: String = application.getSharedPreferences("installation", Context.MODE_PRIVATE).let {
    it.getString("id", null) ?: UUID.randomUUID().toString().also { id -> it.edit().putString("id", id).apply() }
  }

  /** The engine this app runs; this build has no engine selection. */
  val appEngine = AppEngine.Pos
  val globalFileProvider: GlobalFileProvider = RealShellGlobalNamespaceAccess(RealGlobalNamespaceAccess(application))
  val serialComputationContext = CoroutineContextModule.provideSerialComputationContext()
  val mainThreadEnforcer = ThreadEnforcer { Looper.getMainLooper().isCurrentThread }

  val registeredFeatureFlags: Set<FeatureFlag> = setOf(
    TcpBranEnabledFeatureFlagsModule_ProvidesTcpBranEnabledFactory.get(),
    CanUseSecureStorageOnRecordFeatureFlagsModule_ProvidesCanUseSecureStorageOnRecordFactory.get(),
    AcceptInteractionRequestWhileCancellingFeatureFlagsModule.providesAcceptInteractionRequestWhileCancelling(),
    CanUseOfflineOrdersForNextGenFlagFeatureFlagsModule.providesCanUseOfflineOrdersForNextGenFlag(),
    SharedConnectionPoolFlagEnabledFeatureFlagsModule.providesSharedConnectionPoolFlagEnabled(),
    CatalogGlobalNamespaceEnabledFeatureFlagsModule.providesCatalogGlobalNamespaceEnabled(),
    ExploreFeaturesModalEnabledFeatureFlagsModule.providesExploreFeaturesModalEnabled(),
    ModeCreationEnabledFeatureFlagsModule.providesModeCreationEnabled(),
    ModeRecommendationEnabledFeatureFlagsModule.providesModeRecommendationEnabled(),
    ModeSelectionSettingsEnabledFeatureFlagsModule.providesModeSelectionSettingsEnabled(),
    PathToSubscribeEnabledFeatureFlagsModule.providesPathToSubscribeEnabled(),
    SetupGuideEntryPointHomeAppletEnabledFeatureFlagsModule.providesSetupGuideEntryPointHomeAppletEnabled(),
    SetupGuideEntryPointMoreAppletEnabledFeatureFlagsModule.providesSetupGuideEntryPointMoreAppletEnabled(),
    SuperPOSCatalogFeaturesEnabledFeatureFlagsModule.providesSuperPOSCatalogFeaturesEnabled(),
    SuperPosEngineSwitchingEnabledFeatureFlagsModule.providesSuperPosEngineSwitchingEnabled(),
    SuperPosUiEnabledFeatureFlagsModule.providesSuperPosUiEnabled(),
    WelcomeModalEnabledFeatureFlagsModule.providesWelcomeModalEnabled(),
  )
  val flatJsonTypeParser = FlatJsonTypeParser(GsonModule.provideSimpleGson(), mainThreadEnforcer)
  val featureFlagsPersistenceDependencies = SqlFeatureFlagsPersistence.Dependencies(flatJsonTypeParser, ioContext)
  val featureFlagsPersistence = SqlFeatureFlagsPersistence(
    FeatureFlagsSqlDatabaseFactory.create(
      FeatureFlagsSqlDatabaseFactory.createFlagsSqlDriver(
        application,
        DatabasePath.CustomPathToDbFile(globalFileProvider.getDatabasePath("features", appEngine)),
      ),
    ),
    featureFlagsPersistenceDependencies,
  )
  val featureFlagsService: FeatureFlagsService by lazy {
    FeatureFlagsServiceModule.provideFeatureFlagsService(authenticatedServiceCreator)
  }
  val latestFeatureFlagsLoaderDependencies = RealLatestFeatureFlagsLoader_Dependencies_Factory.newInstance(
    registeredFeatureFlags,
    FeatureFlagsServiceMapper(CoreDeviceFeatureFlagsAttributes(), flatJsonTypeParser),
    ioContext,
  )
  val latestFeatureFlagsLoader: LatestFeatureFlagsLoader = RealLatestFeatureFlagsLoader_Factory.create(
    { featureFlagsService },
    { latestFeatureFlagsLoaderDependencies },
  ).get()
  val featureFlagsOrchestrator: FeatureFlagsOrchestrator = RealFeatureFlagsOrchestrator(
    FeatureFlagsInMemoryStorage(),
    featureFlagsPersistence,
    latestFeatureFlagsLoader,
    ioContext,
  )
  val featureFlagsLoginFlowIntegration: FeatureFlagsLoginFlowIntegration =
    RealFeatureFlagsLoginFlowIntegration(latestFeatureFlagsLoader, featureFlagsPersistence, installationId)
  val featureFlagsEventListener = RealFeatureFlagsEventListener()
  private val featureFlagValueExtractor = FeatureFlagValueExtractor()
  private val preBootstrapFlagValueProvider = SharedPrefsBackedPreBootstrapFlagValueProvider(
    application.getSharedPreferences("feature-flags", Context.MODE_PRIVATE),
    registeredFeatureFlags,
    featureFlagsOrchestrator,
    featureFlagValueExtractor,
  )
  private val realFeatureFlagsClient = RealFeatureFlagsClient(
    registeredFeatureFlags,
    featureFlagsOrchestrator,
    featureFlagValueExtractor,
    featureFlagsEventListener,
    preBootstrapFlagValueProvider,
    serialComputationContext,
  )
  val featureFlagsClient: FeatureFlagsClient = realFeatureFlagsClient
  val tcpBranFeatureFlag: TcpBranFeatureFlag by lazy { TcpBranFeatureFlag_Factory.create { featureFlagsClient }.get() }

  init {
    appScope.register(preBootstrapFlagValueProvider)
    appScope.register(realFeatureFlagsClient)
    appScope.register(FeatureFlagsEarlyBootstrapper(featureFlagsOrchestrator, installationId))
  }

  companion object {
    /** The system property that holds the server's URL. */
    const val SERVER_URL_SETTING = "mobilepayments.server.url"
  }
}
