package com.squareup.sdk.mobilepayments.builder

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Handler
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
import anvil.register.service.com.squareup.authenticator.services.LogoutServiceModule_ProvideLogoutServiceFactory
import anvil.register.service.com.squareup.authenticator.services.internal.InternalAuthenticationServiceModule_ProvideInternalAuthenticationServiceFactory
import anvil.register.service.com.squareup.authenticator.services.internal.InternalMfaServiceModule_ProvideInternalMfaServiceFactory
import anvil.register.service.com.squareup.authenticator.services.internal.InternalPasswordServiceModule_ProvideInternalPasswordServiceFactory
import anvil.register.service.com.squareup.authenticator.services.loggedin.internal.InternalLocationSwitchingServiceModule
import anvil.register.service.com.squareup.authenticator.services.loggedin.internal.InternalSessionServiceModule
import anvil.register.service.com.squareup.featureflags.network.FeatureFlagsServiceModule
import anvil.register.service.com.squareup.unifiedeventing.UnifiedEventingServiceModule
import com.google.gson.Gson
import com.squareup.analytics.Analytics
import com.squareup.analytics.EventStreamAnalytics
import com.squareup.api.ServiceCreator
import com.squareup.appengine.selection.AppEngine
import com.squareup.appenginenamespacing.GlobalFileProvider
import com.squareup.appenginenamespacing.RealGlobalNamespaceAccess
import com.squareup.appenginenamespacing.RealShellGlobalNamespaceAccess
import com.squareup.authenticator.AuthenticationWorkers
import com.squareup.authenticator.MerchantScope
import com.squareup.authenticator.PersonScope
import com.squareup.authenticator.RealAuthenticationWorkers
import com.squareup.authenticator.RealAuthenticator
import com.squareup.authenticator.RealLoginActionBus
import com.squareup.authenticator.Session
import com.squareup.authenticator.UnitScope
import com.squareup.authenticator.merchantToken
import com.squareup.authenticator.personToken
import com.squareup.authenticator.services.AuthenticationService
import com.squareup.authenticator.services.LogoutService
import com.squareup.authenticator.services.MfaService
import com.squareup.authenticator.services.PasswordService
import com.squareup.authenticator.services.RealAuthenticationService
import com.squareup.authenticator.services.RealMfaService
import com.squareup.authenticator.services.RealPasswordService
import com.squareup.authenticator.services.internal.InternalAuthenticationService
import com.squareup.authenticator.services.internal.InternalMfaService
import com.squareup.authenticator.services.internal.InternalPasswordService
import com.squareup.authenticator.services.loggedin.LoggedInAuthenticationService
import com.squareup.authenticator.services.loggedin.LoggedInMfaService
import com.squareup.authenticator.services.loggedin.LoggedInSessionService
import com.squareup.authenticator.services.loggedin.RealLoggedInAuthenticationService
import com.squareup.authenticator.services.loggedin.RealLoggedInMfaService
import com.squareup.authenticator.services.loggedin.RealLoggedInSessionService
import com.squareup.authenticator.services.loggedin.internal.InternalLocationSwitchingService
import com.squareup.authenticator.services.loggedin.internal.InternalSessionService
import com.squareup.authenticator.services.result.FallibleHttpResponseAdapter
import com.squareup.authenticator.services.result.FallibleHttpResponseAdapter_Factory
import com.squareup.authenticator.unitToken
import com.squareup.brandaudio.RealBrandAudioPlayer
import com.squareup.btscan.BtClassicScanner
import com.squareup.btscan.RealBluetoothEventsStream
import com.squareup.btscan.RealBtClassicScanner
import com.squareup.captcha.CaptchaVerifier
import com.squareup.captcha.UnavailableCaptchaVerifier
import com.squareup.cardreader.CardReaderOracleInitializer
import com.squareup.cardreader.FeatureHolderFactory
import com.squareup.cardreader.FeatureHolderFactory_Factory
import com.squareup.cardreader.LegacyDelegateProvider
import com.squareup.cardreader.LocalFirmwareUpdateBuilder
import com.squareup.cardreader.RealBluetoothUtils
import com.squareup.cardreader.RemoteCardreaderMessenger
import com.squareup.cardreader.SecureSessionRevocationState
import com.squareup.cardreader.SecureTouchFeatureV2Factory
import com.squareup.cardreader.TransportSecurityFeatureFactory
import com.squareup.cardreader.felica.FelicaLongTimeoutService
import com.squareup.cardreader.felica.FelicaMediumTimeoutService
import com.squareup.cardreader.felica.FelicaShortTimeoutService
import com.squareup.cardreader.lcr.CardreaderNativeInterface
import com.squareup.cardreader.lcr.EcrFeatureNativeInterface
import com.squareup.cardreader.lcr.StandInCardreaderNativeInterface
import com.squareup.cardreader.lcr.StandInNativeFeatures
import com.squareup.cardreaders.CardreaderInitParameters
import com.squareup.cardreaders.CardreaderStackVersionProvider
import com.squareup.cardreaders.EcrCustomTmsCache
import com.squareup.cardreaders.LcrReaderTypeProvider
import com.squareup.cardreaders.RealCardreaders
import com.squareup.cardreaders.StateLoggerFactory
import com.squareup.cardreaders.TcpBranFeatureFlag
import com.squareup.cardreaders.TcpBranFeatureFlag_Factory
import com.squareup.cardreaders.V2ApiShim
import com.squareup.cdp.Event
import com.squareup.cdx.analytics.CardreaderAnalyticsLogger
import com.squareup.cdx.analytics.DuplicateOnlineOrderAnalyticsLogger
import com.squareup.cdx.analytics.EmoneyAnalyticsLogger
import com.squareup.cdx.analytics.PrinterProfileAnalyticsLogger
import com.squareup.cdx.analytics.RealConnectionAnalyticsLogger
import com.squareup.cdx.analytics.RealDuplicateOnlineOrderAnalyticsLogger
import com.squareup.cdx.analytics.RealPrinterProfileAnalyticsLogger
import com.squareup.cdx.cardreaders.NoOpCardReaderOracleInitializer
import com.squareup.cdx.cardreaders.NoOpV2ApiShim
import com.squareup.cdx.interactions.InteractionWorkflow
import com.squareup.cdx.interactions.InteractionWorkflow_Factory
import com.squareup.cdx.loyalty.CardreaderAppleVasWorkflowFactory
import com.squareup.cdx.payment.CardreaderEmvPaymentWorkflowFactory_Factory
import com.squareup.cdx.payment.CardreaderPayments
import com.squareup.cdx.payment.RealCardreaderPayments
import com.squareup.cdx.payment.V2InPaymentState
import com.squareup.cdx.record.CardreaderRecordWorkflowFactory_Factory
import com.squareup.cdx.sts.NoopStsCapabilityWorkflow
import com.squareup.cdx.sts.StsCapabilityWorkflow
import com.squareup.cdx.sts.StsCapabilityWorkflowFactory
import com.squareup.cdx.tmn.CardreaderTmnPaymentWorkflowFactory
import com.squareup.cdx.tmn.TmnAudioPlayer
import com.squareup.cdx.tmn.TmnTransactionIdGenerator
import com.squareup.connectivity.AndroidConnectivityMonitor
import com.squareup.connectivity.ConnectivityMonitor
import com.squareup.container.ContainerBackgroundsProvider
import com.squareup.container.inversion.LegacyRootWorkflowRunner
import com.squareup.container.inversion.LegacyRootWorkflowRunner_Factory
import com.squareup.container.inversion.MortarWorkflow
import com.squareup.container.inversion.MortarWorkflow_Factory
import com.squareup.container.inversion.PosDialogHelpers
import com.squareup.container.inversion.RootUiWorkflowRunner
import com.squareup.container.inversion.RootUiWorkflowRunner_Factory_Factory
import com.squareup.coroutines.util.mapStateFlow
import com.squareup.development.drawer.ContentViewInitializer
import com.squareup.environment.EnvironmentResolver
import com.squareup.eventstream.EventStreamBatchUploader
import com.squareup.eventstream.EventStreamEventFactory
import com.squareup.eventstream.EventStreamService
import com.squareup.eventstream.utils.TelephonyInfoProvider
import com.squareup.featureflags.FeatureFlag
import com.squareup.featureflags.FeatureFlagTargetValues
import com.squareup.featureflags.FeatureFlagTargetValues.DeviceOnlyTarget
import com.squareup.featureflags.FeatureFlagTargetValues.LoggedInTokensTarget
import com.squareup.featureflags.FeatureFlagValueExtractor
import com.squareup.featureflags.FeatureFlagsClient
import com.squareup.featureflags.FeatureFlagsEngineSwitchIntegration
import com.squareup.featureflags.FeatureFlagsInMemoryStorage
import com.squareup.featureflags.FeatureFlagsLoginFlowIntegration
import com.squareup.featureflags.FeatureFlagsOrchestrator
import com.squareup.featureflags.RealFeatureFlagsClient
import com.squareup.featureflags.RealFeatureFlagsEngineSwitchIntegration
import com.squareup.featureflags.RealFeatureFlagsLoginFlowIntegration
import com.squareup.featureflags.RealFeatureFlagsOrchestrator
import com.squareup.featureflags.analytics.RealFeatureFlagsEventListener
import com.squareup.featureflags.attributes.CoreDeviceFeatureFlagsAttributes
import com.squareup.featureflags.bootstrap.FeatureFlagsEarlyBootstrapper
import com.squareup.featureflags.database.DatabasePath
import com.squareup.featureflags.database.FeatureFlagsSqlDatabaseFactory
import com.squareup.featureflags.database.SqlFeatureFlagsPersistence
import com.squareup.featureflags.database.engineswitch.PendingEngineFeatureFlagsPersistenceFactoryForEngine
import com.squareup.featureflags.database.engineswitch.RealPendingEngineFeatureFlagsPersistenceFactory
import com.squareup.featureflags.jsonflags.FlatJsonTypeParser
import com.squareup.featureflags.network.FeatureFlagsService
import com.squareup.featureflags.network.FeatureFlagsServiceMapper
import com.squareup.featureflags.network.LatestFeatureFlagsLoader
import com.squareup.featureflags.network.RealLatestFeatureFlagsLoader_Dependencies_Factory
import com.squareup.featureflags.network.RealLatestFeatureFlagsLoader_Factory
import com.squareup.featureflags.network.RealLatestFlagsLoadScheduler
import com.squareup.featureflags.network.engineswitch.PendingEngineLatestFeatureFlagsLoaderFactoryForEngine
import com.squareup.featureflags.network.engineswitch.RealPendingEngineLatestFeatureFlagsLoaderFactory_Factory
import com.squareup.featureflags.prebootstrapflags.SharedPrefsBackedPreBootstrapFlagValueProvider
import com.squareup.features.buyer.SharedBuyerFeatures
import com.squareup.giftcard.GiftCards
import com.squareup.gson.GsonModule
import com.squareup.http.ConnectionPoolProvider
import com.squareup.http.HttpModule
import com.squareup.http.HttpReleaseModule_ProvideOkHttpClientBuilderFactory
import com.squareup.http.LoggingInterceptor
import com.squareup.http.NetworkInterceptor
import com.squareup.http.RealConnectionPoolProvider
import com.squareup.http.Server
import com.squareup.http.SessionAuthorizationInterceptor
import com.squareup.http.SharedConnectionFlagsProvider
import com.squareup.http.useragent.RealUserAgentProvider
import com.squareup.http.useragent.UserAgentProvider
import com.squareup.jvm.util.DefaultUnique_Unique_AppScope_BindingModule_4f5b3ea5
import com.squareup.latency.card.dip.EmvCardAuthEventSink
import com.squareup.latency.card.dip.NoopEmvCardAuthEventSink
import com.squareup.logdriver.LogDriver
import com.squareup.loggedout.LoggedOutWorkflow
import com.squareup.loggedout.RealLoggedOutWorkflow
import com.squareup.loggedout.finalization.FinalizeLoginWorker
import com.squareup.loggedout.finalization.RealFinalizeLoginWorker
import com.squareup.loggedout.finalization.RealFinalizeLoginWorkflow
import com.squareup.logging.RealBtScanAnalytics
import com.squareup.metron.logger.MetronLogger
import com.squareup.metron.logger.NoopLogger
import com.squareup.mortar.asCoroutineScope
import com.squareup.ms.MinesweeperTicket
import com.squareup.ms.MsFactory
import com.squareup.payment.CardConverter
import com.squareup.pinpad.dialog.PinPadWorkflow
import com.squareup.posencryption.HieroglyphKeyEncryptor
import com.squareup.posencryption.RealHieroglyphKeyEncryptor
import com.squareup.protos.unifiedeventing.messages.UnifiedEventingMessage
import com.squareup.qrpushpayments.buyerlink.QrCodeHelper
import com.squareup.qrpushpayments.service.PushPaymentServiceHelper
import com.squareup.qrpushpayments.state.PushPaymentBuyerLinkHelper
import com.squareup.sdk.mobilepayments.MobilePaymentsSdkCoreModule_Companion_ProvidePaymentworkflowFactory
import com.squareup.sdk.mobilepayments.analytics.MobilePaymentsSdkAnalytics
import com.squareup.sdk.mobilepayments.environment.Environment
import com.squareup.sdk.mobilepayments.payment.engine.ApplicationStateObserver
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineActionFactory
import com.squareup.sdk.mobilepayments.payment.engine.RealPaymentEngine
import com.squareup.sdk.mobilepayments.payment.engine.di.DaggerPaymentEngineComponent
import com.squareup.sdk.mobilepayments.payment.offline.NetworkAndSystemHealthMonitor
import com.squareup.sdk.mobilepayments.payment.offline.OfflinePaymentEligibilityChecker
import com.squareup.sdk.mobilepayments.payment.offline.OfflineUiHelper
import com.squareup.sdk.mobilepayments.payment.offline.RealNetworkAndSystemHealthMonitor
import com.squareup.sdk.mobilepayments.payment.offline.RealOfflinePaymentsDatabase
import com.squareup.sdk.mobilepayments.payment.offline.RealOfflinePaymentsDatabase_Factory
import com.squareup.sdk.mobilepayments.payment.offline.StorePaymentOfflineWorkflow
import com.squareup.sdk.mobilepayments.payment.orchestrator.PaymentOrchestratorWorkflow
import com.squareup.sdk.mobilepayments.payment.orchestrator.RealPaymentOrchestratorWorkflow_Factory
import com.squareup.sdk.mobilepayments.payment.ui.RealPaymentUiWorkflow
import com.squareup.sdk.mobilepayments.refund.RefundStatusViewRegistry
import com.squareup.sdk.mobilepayments.refund.engine.CreateRefundCallWorkflow
import com.squareup.sdk.mobilepayments.refund.engine.RealRefundEngine
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineActionFactory
import com.squareup.sdk.mobilepayments.refund.engine.ebt.RealEbtRefundWorkflow
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundActionFactory
import com.squareup.sdk.mobilepayments.refund.engine.emv.RealEmvRefundWorkflow
import com.squareup.sdk.mobilepayments.refund.thirdpartyapi.RealRefundStatusViewRegistry
import com.squareup.sdk.mobilepayments.refund.ui.RealRefundUiWorkflow
import com.squareup.sdk.mobilepayments.refund.ui.RefundUiWorkflow
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentRequestFactory
import com.squareup.sdk.mobilepayments.services.payment.PaymentService
import com.squareup.sdk.mobilepayments.services.payment.PaymentServiceClient
import com.squareup.sdk.mobilepayments.services.payment.RealBase64Encoder
import com.squareup.sdk.mobilepayments.services.refund.EbtKeyService
import com.squareup.securetouch.CurrentSecureTouchMode
import com.squareup.securetouch.NoSecureTouchFeature
import com.squareup.securetouch.NoSecureTouchWorkflow
import com.squareup.securetouch.NoSecureTouchWorkflowResultRunner
import com.squareup.securetouch.NoopCurrentSecureTouchMode
import com.squareup.securetouch.NoopSecureTouchWorkflowRunner
import com.squareup.securetouch.SecureTouchFeature
import com.squareup.securetouch.SecureTouchRequestManager
import com.squareup.securetouch.SecureTouchResultRelay
import com.squareup.securetouch.SecureTouchWorkflow
import com.squareup.securetouch.SecureTouchWorkflowResultRunner
import com.squareup.securetouch.SecureTouchWorkflowRunner
import com.squareup.server.DamagedReaderService
import com.squareup.server.RetrofitModule
import com.squareup.server.SessionExpiredHandler
import com.squareup.server.analytics.EventStreamProdServiceModule
import com.squareup.services.refund.RefundService
import com.squareup.services.refund.RefundServiceModule
import com.squareup.settings.server.FeatureFlagFeatures
import com.squareup.settings.server.Features
import com.squareup.settingsv2.RealSettingsDeepLinker
import com.squareup.settingsv2.Settings
import com.squareup.settingsv2.SettingsDeepLinker
import com.squareup.superpos.config.NoopSuperPosUiConfig
import com.squareup.superpos.config.NoopSuperPosUiFeatureFlagsCache_SuperPosUiFeatureFlagsCache_ShellScope_BindingModule_a9304d22_ProvideSuperPosUiFeatureFlagsCacheFactory
import com.squareup.superpos.config.SuperPosUiConfig
import com.squareup.superpos.config.SuperPosUiFeatureFlagsCache
import com.squareup.thread.CoroutineContextModule
import com.squareup.thread.Rx2SchedulerModule
import com.squareup.thread.enforcer.ThreadEnforcer
import com.squareup.thread.executor.MainThread
import com.squareup.tmn.TmnTimings
import com.squareup.tmn.miryo.MiryoWorkerDelayer
import com.squareup.unifiedeventing.UnifiedEventingBatchUploader_Factory
import com.squareup.unifiedeventing.UnifiedEventingEventFactory
import com.squareup.unifiedeventing.UnifiedEventingJsonSerializer
import com.squareup.unifiedeventing.UnifiedEventingService
import com.squareup.util.Device
import com.squareup.util.DeviceScreenSizeInfo
import com.squareup.util.PosBuild
import com.squareup.util.SecretReader
import com.squareup.util.Unique
import com.squareup.util.bitmap.BitmapConverter
import com.squareup.util.redacted
import com.squareup.workflow.strictmode.StrictModeViewWrapper
import java.net.HttpURLConnection
import java.net.URL
import java.security.SecureRandom
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import mortar.MortarScope
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import shadow.com.squareup.sqldelight.android.AndroidSqliteDriver
import shadow.flow.Flow
import standin.cardreader.StandInCardreader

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
    // Read lazily, so the property need only be set before the first HTTP call or health check. If
    // it is missing, checkNotNull throws IllegalStateException with this message. A lazy whose
    // initializer threw keeps no value, so the next read tries again.
    Server(checkNotNull(System.getProperty(SERVER_URL_SETTING)) { "Set $SERVER_URL_SETTING to the server's URL" })
  }

  /**
   * The app's session; null while logged out. Its token authenticates the app's calls. Once a
   * login is finalized it is a unit's (`session.value?.downcast<UnitScope>()`), so whatever works
   * for the logged-in unit (such as loading its flags) can follow this flow.
   */
  val session = MutableStateFlow<Session<*>?>(null)

  /** The token of [session], as the authenticated client sends it; null while logged out. */
  var sessionToken: String?
    get() = session.value?.token?.let { with(secretReader) { it.exposed() } }
    set(value) {
      // The setter builds a new unscoped Session from the redacted token, and null logs out.
      // Because a new object replaces the old one, no scope of the previous session is carried
      // over, and [featureFlagTargetValues] and [cardreaderInitParameters] read those scopes.
      session.value = value?.let { Session.unscoped(it.redacted()) }
    }

  /**
   * A SecretReader with only its default members. The getter above uses it as the receiver that
   * exposed() needs to reveal the redacted token.
   */
  private val secretReader = object : SecretReader {}

  /**
   * Handed to all three Retrofits below and to [fallibleHttpResponseAdapter], so a session expiry
   * reported by any of them ends here.
   */
  val sessionExpiredHandler = object : SessionExpiredHandler {
    override fun postSessionExpired() {
      // Clearing the token sets [session] to null. The authenticated client's interceptor then
      // reads a null token, the flag target falls back to the device, and the health monitor sees
      // the app as logged out.
      sessionToken = null
    }
  }

  /**
   * The same schedulers, contexts and Wire-aware Gson go to all three Retrofits below.
   * StandardResponse posts session expiries on mainScheduler for Rx callers and in mainContext for
   * suspending ones.
   */
  val ioScheduler = Rx2SchedulerModule.provideIoScheduler()
  val mainScheduler = Rx2SchedulerModule.provideMainScheduler()
  val ioContext = CoroutineContextModule.provideIoContext()
  val mainContext = CoroutineContextModule.provideMainContext()
  val wireGson = GsonModule.provideWireGson()

  /**
   * Lazy because featureFlagsClient is declared, and so set, further down. Deferring the read to
   * first use keeps the pool from being built over a field that is not yet initialized.
   */
  private val connectionPoolProvider: ConnectionPoolProvider by lazy {
    RealConnectionPoolProvider(SharedConnectionFlagsProvider(featureFlagsClient))
  }
  /**
   * This is a generated provider, not a builder. Each input is a lambda that is read only when
   * get() is called, so naming the lazy pool here does not build it. LoggingInterceptor is the
   * only application interceptor, and no network interceptors are added.
   */
  private val okHttpClientBuilder = HttpReleaseModule_ProvideOkHttpClientBuilderFactory.create(
    { application },
    { setOf<Interceptor>(LoggingInterceptor()) },
    { emptySet<NetworkInterceptor>() },
    { connectionPoolProvider },
  )
  /**
   * Unlike [authenticatedClient], it is given no SessionAuthorizationInterceptor, so its calls
   * carry no session token from this graph.
   */
  val unauthenticatedClient: OkHttpClient by lazy { HttpModule.provideUnauthenticatedClient(okHttpClientBuilder.get()) }
  val authenticatedClient: OkHttpClient by lazy {
    // The interceptor gets a lambda rather than a value. The token it sends is whatever
    // [sessionToken] holds when it calls the lambda, so a login or logout takes effect without
    // rebuilding the client.
    HttpModule.provideAuthenticatedClient(okHttpClientBuilder.get(), SessionAuthorizationInterceptor { sessionToken })
  }

  /**
   * The services made through this creator are logout, authentication, MFA, password, unified
   * eventing and the event stream.
   */
  val unauthenticatedServiceCreator: ServiceCreator by lazy {
    RetrofitModule.provideUnauthenticatedProtoServiceCreator(
      RetrofitModule.provideUnauthenticatedRetrofit(
        server, unauthenticatedClient, ioScheduler, mainScheduler, mainContext, wireGson, sessionExpiredHandler,
      ),
    )
  }
  /**
   * The services made through this creator are location switching, session, feature flags, damaged
   * readers, payments, refunds and EBT keys.
   */
  val authenticatedServiceCreator: ServiceCreator by lazy {
    RetrofitModule.provideAuthenticatedServiceCreator(
      RetrofitModule.provideAuthenticatedRetrofit(
        server, authenticatedClient, ioScheduler, mainScheduler, mainContext, wireGson, sessionExpiredHandler,
      ),
    )
  }
  /**
   * Built straight from its parts over the unauthenticated client. Only
   * [featureFlagsEngineSwitchIntegration]'s pending-engine loaders use it.
   */
  val pendingAgentServiceCreator by lazy {
    RetrofitModule.providePendingAgentServiceCreator(
      server, unauthenticatedClient, ioScheduler, mainScheduler, mainContext, wireGson, sessionExpiredHandler,
    )
  }

  /**
   * Gives the user agent for unified-eventing events and for the pending-engine flag loaders.
   */
  val userAgentProvider: UserAgentProvider = RealUserAgentProvider()

  /**
   * Each generated factory is created with a provider of the service creator and read once with
   * get(). The lazy keeps that one service, so the creator, its Retrofit and [server] are built at
   * the first read.
   */
  val logoutService: LogoutService by lazy {
    LogoutServiceModule_ProvideLogoutServiceFactory.create { unauthenticatedServiceCreator }.get()
  }
  val internalAuthenticationService: InternalAuthenticationService by lazy {
    InternalAuthenticationServiceModule_ProvideInternalAuthenticationServiceFactory.create { unauthenticatedServiceCreator }.get()
  }
  val internalMfaService: InternalMfaService by lazy {
    InternalMfaServiceModule_ProvideInternalMfaServiceFactory.create { unauthenticatedServiceCreator }.get()
  }
  val internalPasswordService: InternalPasswordService by lazy {
    InternalPasswordServiceModule_ProvideInternalPasswordServiceFactory.create { unauthenticatedServiceCreator }.get()
  }
  val internalLocationSwitchingService: InternalLocationSwitchingService by lazy {
    InternalLocationSwitchingServiceModule.provideInternalLocationSwitchingService(authenticatedServiceCreator)
  }
  val internalSessionService: InternalSessionService by lazy {
    InternalSessionServiceModule.provideInternalSessionService(authenticatedServiceCreator)
  }
  val unifiedEventingService: UnifiedEventingService by lazy {
    UnifiedEventingServiceModule.provideUnifiedEventingService(unauthenticatedServiceCreator)
  }

  /** Runs raw-Response calls on the IO context and maps them to Fallible, posting 401s as expiry. */
  val fallibleHttpResponseAdapter: FallibleHttpResponseAdapter by lazy {
    // The three contexts and the handler are passed as lambdas and read when get() builds the
    // adapter at this property's first read.
    FallibleHttpResponseAdapter_Factory.create({ ioContext }, { mainContext }, { sessionExpiredHandler }).get()
  }

  // UI: the root runners through which Activities run their workflows. This build adds no
  // development drawer or strict-mode view.

  val device = Device(application)
  /**
   * Has only default members. The same instance goes to both the root runner factory and the
   * legacy one.
   */
  private val containerBackgrounds = object : ContainerBackgroundsProvider {}
  /**
   * Returns the content view unchanged, so nothing is wrapped around an Activity's content.
   */
  private val contentViewInitializer = ContentViewInitializer { it }

  /** Creates each Activity's [RootUiWorkflowRunner]. */
  val rootUiWorkflowRunnerFactory: RootUiWorkflowRunner.Factory by lazy {
    // PosDialogHelpers is a new instance each time its provider is read, while the other inputs
    // are shared graph fields. The StrictModeViewWrapper lambda hands back the view it is given.
    RootUiWorkflowRunner_Factory_Factory.create(
      { PosDialogHelpers() },
      { containerBackgrounds },
      { device },
      { mainContext },
      { StrictModeViewWrapper { view, _ -> view } },
      { contentViewInitializer },
    ).get()
  }

  /** Creates the workflows of legacy (Mortar and Flow) containers, each over a new [Flow]. */
  val mortarWorkflowFactory = MortarWorkflow.MortarWorkflowFactory(MortarWorkflow_Factory.create({ device }, { Flow() }))

  /** Creates the [LegacyRootWorkflowRunner]s of Activities whose content is a legacy container. */
  val legacyRootWorkflowRunnerFactory: LegacyRootWorkflowRunner_Factory = LegacyRootWorkflowRunner_Factory.create(
    { device },
    { containerBackgrounds },
    { mortarWorkflowFactory },
    { PosDialogHelpers() },
    { mainContext },
    { contentViewInitializer },
  )

  // Analytics: cdp events go to unified eventing, the app's Analytics to the event stream.

  private val analyticsExecutor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor {
    // A daemon thread, so it does not keep the process alive. Both LogDrivers below schedule on
    // this single thread, so their batching and uploads run one at a time.
    Thread(it, "analytics").apply { isDaemon = true }
  }

  /** Makes the app's identifiers. */
  val unique: Unique = DefaultUnique_Unique_AppScope_BindingModule_4f5b3ea5.provideUnique()

  /** This installation's id, made at the first start and kept. */
  val installationId: String by lazy {
    // The private preferences file "installation" holds the id under the key "id". The first read
    // generates one with [unique] and stores it with apply(), which writes in the background while
    // the in-memory preferences already hold it. Later reads and later graphs get the stored id,
    // and the lazy makes at most one generation per graph.
    val preferences = application.getSharedPreferences("installation", Context.MODE_PRIVATE)
    preferences.getString("id", null)
      ?: unique.generate().also { preferences.edit().putString("id", it).apply() }
  }

  /** The app talks to the stand-in server, not to production. */
  val environmentResolver = EnvironmentResolver(isProduction = false)

  /** Logs cdp events: each is uploaded as a unified-eventing message in the next batch. */
  val unifiedEventingLogDriver: LogDriver<UnifiedEventingMessage, Event> by lazy {
    // Looks up the package info of the app's own package for its versionName. That name may be
    // null, which is why orEmpty() is used below.
    val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)
    // The infix and binds tighter than !=, so this tests the debuggable bit of the flags. A
    // debuggable build reports DEVELOPMENT, and any other build reports RELEASE.
    val debuggable = application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    // The sessionToken given here is a fresh id from [unique] for each graph, not the login token.
    // isTablet compares the smallest screen width in dp with the tablet minimum. Batches go out
    // through the unified-eventing service on the shared analytics thread, with the same three
    // limits as [analytics].
    LogDriver(
      UnifiedEventingEventFactory.create(
        appContext = application,
        appName = application.getString(R.string.app_name),
        buildType = if (debuggable) LogDriver.BuildType.DEVELOPMENT else LogDriver.BuildType.RELEASE,
        jsonSerializer = UnifiedEventingJsonSerializer(Gson()),
        telephonyInfoProvider = TelephonyInfoProvider(application),
        versionName = packageInfo.versionName.orEmpty(),
        gitSha = "",
        installationId = installationId,
        userAgent = userAgentProvider.userAgent(application.packageName),
        sessionToken = unique.generate(),
        isSuperPos = false,
        isTablet = application.resources.configuration.smallestScreenWidthDp >= DeviceScreenSizeInfo.TABLET_MIN_WIDTH_DP,
        readerSdkApplicationId = null,
      ),
      UnifiedEventingBatchUploader_Factory.newInstance(unifiedEventingService, environmentResolver),
      analyticsExecutor,
      uploadDelayMillis = ANALYTICS_UPLOAD_DELAY_MILLIS,
      maxRetryDelayMillis = ANALYTICS_MAX_RETRY_DELAY_MILLIS,
      maxBatchSize = ANALYTICS_MAX_BATCH_SIZE,
    )
  }

  /**
   * Made through the unauthenticated creator, and built only when [analytics] is first read.
   */
  val eventStreamService: EventStreamService by lazy {
    EventStreamProdServiceModule.provideEventStreamService(unauthenticatedServiceCreator)
  }

  /** The app's analytics: each event is uploaded to the event stream in the next batch. */
  val analytics: Analytics by lazy {
    // A second LogDriver over the event-stream uploader. It shares the analytics executor and the
    // delay, retry and batch-size limits with [unifiedEventingLogDriver].
    EventStreamAnalytics(
      LogDriver(
        EventStreamEventFactory(),
        EventStreamBatchUploader(eventStreamService),
        analyticsExecutor,
        uploadDelayMillis = ANALYTICS_UPLOAD_DELAY_MILLIS,
        maxRetryDelayMillis = ANALYTICS_MAX_RETRY_DELAY_MILLIS,
        maxBatchSize = ANALYTICS_MAX_BATCH_SIZE,
      ),
    )
  }

  /**
   * Both loggers write through this one [analytics] instance, and so to the event stream.
   */
  val printerProfileAnalyticsLogger: PrinterProfileAnalyticsLogger by lazy {
    RealPrinterProfileAnalyticsLogger(analytics)
  }
  val duplicateOnlineOrderAnalyticsLogger: DuplicateOnlineOrderAnalyticsLogger by lazy {
    RealDuplicateOnlineOrderAnalyticsLogger(analytics)
  }

  /** Metrics have no backend in this app. */
  val metronLogger: MetronLogger = NoopLogger()

  // Authentication: the services over the HTTP ones, and the login flow.

  val authenticationService: AuthenticationService by lazy { RealAuthenticationService(internalAuthenticationService) }
  /**
   * Each Real service wraps its internal HTTP service above, and the laziness chains. The first
   * read of [mfaService] builds internalMfaService, the unauthenticated creator, its Retrofit,
   * [unauthenticatedClient] and [server], in that order of need.
   */
  val mfaService: MfaService by lazy { RealMfaService(internalMfaService) }
  internal val passwordService: PasswordService by lazy { RealPasswordService(internalPasswordService) }
  val loggedInAuthenticationService: LoggedInAuthenticationService by lazy {
    // Gets the mutable [session] flow, as [loggedInMfaService] does, with location switching made
    // through the authenticated creator and the Fallible adapter for its raw responses.
    RealLoggedInAuthenticationService(internalLocationSwitchingService, authenticationService, fallibleHttpResponseAdapter, session)
  }
  val loggedInMfaService: LoggedInMfaService by lazy { RealLoggedInMfaService(mfaService, session) }
  val loggedInSessionService: LoggedInSessionService by lazy { RealLoggedInSessionService(internalSessionService) }
  val authenticationWorkers: AuthenticationWorkers by lazy { RealAuthenticationWorkers(authenticationService) }

  /** Login requests from the launching Intent. */
  val loginActionBus = RealLoginActionBus()

  /** The captcha service cannot be had here: a check the server asks for fails. */
  val captchaVerifier: CaptchaVerifier = UnavailableCaptchaVerifier()

  /**
   * The login steps. It gets the authentication, MFA and password services, the workers over
   * authentication, and [captchaVerifier], whose checks cannot pass here.
   */
  val authenticator by lazy {
    RealAuthenticator(authenticationService, mfaService, passwordService, authenticationWorkers, captchaVerifier)
  }
  val finalizeLoginWorkerFactory: FinalizeLoginWorker.Factory by lazy {
    // Gets the logged-in session service and the same mutable [session] flow that every other
    // session reader in this graph follows.
    RealFinalizeLoginWorker.Factory(loggedInSessionService, session)
  }
  val loggedOutWorkflow: LoggedOutWorkflow by lazy {
    // Logs in through [authenticator], finalizes through a new RealFinalizeLoginWorkflow over
    // [finalizeLoginWorkerFactory], and takes requests from [loginActionBus].
    RealLoggedOutWorkflow(authenticator, RealFinalizeLoginWorkflow(finalizeLoginWorkerFactory), loginActionBus)
  }

  // Settings: the menu and the deep links into it.

  val settings: Settings = AppSettings
  /**
   * Deep links resolve against the same AppSettings menu as [settings].
   */
  val settingsDeepLinker: SettingsDeepLinker = RealSettingsDeepLinker(settings)

  // Card readers: the reader stand-in, the readers' set-up and interactions, Bluetooth scans.

  /** The card reader of this app: a stand-in for the device, connected when [cardreaders] starts. */
  val cardreaderStandIn = StandInCardreader()

  /** The merchant settings readers are initialized with: the signed-in merchant's, once known. */
  @Volatile var cardreaderInitParameters = CardreaderInitParameters(
    canUseR6 = true,
    mcc = 5999,
    currencyCode = "USD",
    accountCountryCode = "US",
    merchantToken = "",
    eligibleForSquareCardProcessing = true,
  )
    get() = session.value?.downcast<MerchantScope>()?.let { field.copy(merchantToken = it.merchantToken) } ?: field

  /** Where reader set-up and interactions run. */
  val cardreaderScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
  /**
   * One state logger factory is shared by the readers, every reader workflow factory and the
   * payment core below.
   */
  val stateLoggerFactory = StateLoggerFactory()
  val lcrReaderTypeProvider = LcrReaderTypeProvider()
  /**
   * Made through the authenticated creator, and first read when [cardreaders] is built.
   */
  val damagedReaderService: DamagedReaderService by lazy {
    authenticatedServiceCreator.create(DamagedReaderService::class.java)
  }

  /** The connected readers; each is initialized as it connects, the stand-in first. */
  val cardreaders: RealCardreaders by lazy {
    RealCardreaders(
      cardreaderScope,
      { cardreaderInitParameters },
      damagedReaderService,
      stateLoggerFactory,
      lcrReaderTypeProvider,
      { tcpBranFeatureFlag.isTcpBranEnabled },
    ).also { it.connect(cardreaderStandIn.identifier, cardreaderStandIn) }
  }
  /**
   * No-op implementations, as this graph gives the readers no V2 API shim and no oracle to
   * initialize.
   */
  val v2ApiShim: V2ApiShim = NoOpV2ApiShim()
  val cardReaderOracleInitializer: CardReaderOracleInitializer = NoOpCardReaderOracleInitializer()
  /**
   * One V2InPaymentState is shared by InteractionWorkflow and the payment core's provider.
   */
  val v2InPaymentState = V2InPaymentState()
  val emvCardAuthEventSink: EmvCardAuthEventSink = NoopEmvCardAuthEventSink()
  /**
   * TMN sounds play through the app's brand audio player.
   */
  val tmnAudioPlayer = TmnAudioPlayer(RealBrandAudioPlayer(application))
  val tmnTransactionIdGenerator = TmnTransactionIdGenerator()
  /**
   * Wraps the no-op [stsCapabilityWorkflow] from the top of the class. Because this is a plain
   * val, that field must stay declared above it.
   */
  val stsCapabilityWorkflowFactory = StsCapabilityWorkflowFactory(stsCapabilityWorkflow)

  /** What the readers do is logged through the reader log ([stateLoggerFactory]) only. */
  val cardreaderAnalyticsLogger: CardreaderAnalyticsLogger = object : CardreaderAnalyticsLogger {}

  // Secure touch (the reader's own PIN pad): no reader here has it.

  val secureTouchFeature: SecureTouchFeature = NoSecureTouchFeature()
  val secureTouchWorkflow: SecureTouchWorkflow = NoSecureTouchWorkflow()
  val secureTouchWorkflowResultRunner: SecureTouchWorkflowResultRunner = NoSecureTouchWorkflowResultRunner()
  val currentSecureTouchMode: CurrentSecureTouchMode = NoopCurrentSecureTouchMode()
  val secureTouchWorkflowRunner: SecureTouchWorkflowRunner = NoopSecureTouchWorkflowRunner()
  /**
   * The request manager and result relay are real objects. The same two instances go to the EMV
   * workflow factory and to the payment core's provider.
   */
  val secureTouchRequestManager = SecureTouchRequestManager()
  val secureTouchResultRelay = SecureTouchResultRelay()

  /** Finds Bluetooth Classic readers; runs on the main thread. */
  val btClassicScanner: BtClassicScanner by lazy {
    // Gets its own connection analytics logger over [analytics]. The thread check compares
    // Looper.myLooper() with the main Looper, and a thread without a Looper gets null there, so
    // the check fails on it.
    RealBtClassicScanner(
      RealConnectionAnalyticsLogger(analytics),
      RealBluetoothUtils(application),
      ThreadEnforcer { Looper.myLooper() == Looper.getMainLooper() },
      MainThread(),
      RealBluetoothEventsStream(application),
      RealBtScanAnalytics(),
    )
  }

  // Feature flags: read through the client from the values the orchestrator keeps. At start the
  // values stored in this engine's flags database for the device are restored; each time the
  // session's unit or merchant changes (log-in, log-out), its tokens' values are restored and
  // loaded from the server.

  /** The app's scope: entered at start, it starts the flags' bootstrap and refreshes. */
  val appScope: MortarScope = MortarScope.buildRootScope().build("AppScope")

  /** The engine this app runs; this build has no engine selection. */
  val appEngine = AppEngine.Pos
  /**
   * Resolves file paths per engine. The flags database of [appEngine] and each pending engine's
   * database are placed through it.
   */
  val globalFileProvider: GlobalFileProvider = RealShellGlobalNamespaceAccess(RealGlobalNamespaceAccess(application))
  val serialComputationContext = CoroutineContextModule.provideSerialComputationContext()
  /**
   * Passes only on the main Looper's thread, and it is given to the flags JSON parser.
   */
  val mainThreadEnforcer = ThreadEnforcer { Looper.getMainLooper().isCurrentThread }

  /**
   * Holds eighteen flags. The same set goes to the latest-flags loader's dependencies, the
   * pre-bootstrap provider and the client, so a flag added here is known to all three.
   */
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
    Features.OfflinePaymentsFlag,
  )
  /**
   * Uses the simple Gson, not [wireGson]. It is shared by the persistence dependencies and the
   * server mapper.
   */
  val flatJsonTypeParser = FlatJsonTypeParser(GsonModule.provideSimpleGson(), mainThreadEnforcer)
  /**
   * Also passed to each pending engine's persistence factory, so every flags database parses
   * values the same way and works on [ioContext].
   */
  val featureFlagsPersistenceDependencies = SqlFeatureFlagsPersistence.Dependencies(flatJsonTypeParser, ioContext)
  /**
   * Built eagerly: the constructor opens a driver for the "features" database at the path
   * [globalFileProvider] gives for [appEngine]. A pending engine's flags go to that engine's own
   * path.
   */
  val featureFlagsPersistence = SqlFeatureFlagsPersistence(
    FeatureFlagsSqlDatabaseFactory.create(
      FeatureFlagsSqlDatabaseFactory.createFlagsSqlDriver(
        application,
        DatabasePath.CustomPathToDbFile(globalFileProvider.getDatabasePath("features", appEngine)),
      ),
    ),
    featureFlagsPersistenceDependencies,
  )
  /**
   * Made through the authenticated creator, and given to the loader below through a provider.
   */
  val featureFlagsService: FeatureFlagsService by lazy {
    FeatureFlagsServiceModule.provideFeatureFlagsService(authenticatedServiceCreator)
  }
  /**
   * Shared by the main loader and each pending engine's loader, so they fetch the same registered
   * flags with the same mapper and context.
   */
  val latestFeatureFlagsLoaderDependencies = RealLatestFeatureFlagsLoader_Dependencies_Factory.newInstance(
    registeredFeatureFlags,
    FeatureFlagsServiceMapper(CoreDeviceFeatureFlagsAttributes(), flatJsonTypeParser),
    ioContext,
  )
  val latestFeatureFlagsLoader: LatestFeatureFlagsLoader = RealLatestFeatureFlagsLoader_Factory.create(
    { featureFlagsService },
    { latestFeatureFlagsLoaderDependencies },
  ).get()
  /**
   * The one orchestrator: in-memory storage in front of [featureFlagsPersistence], filled by
   * [latestFeatureFlagsLoader]. The pre-bootstrap provider, the client, the early bootstrapper and
   * the load scheduler all take this same instance.
   */
  val featureFlagsOrchestrator: FeatureFlagsOrchestrator = RealFeatureFlagsOrchestrator(
    FeatureFlagsInMemoryStorage(),
    featureFlagsPersistence,
    latestFeatureFlagsLoader,
    ioContext,
  )
  /**
   * Uses the same loader and persistence as the orchestrator, keyed by [installationId].
   */
  val featureFlagsLoginFlowIntegration: FeatureFlagsLoginFlowIntegration =
    RealFeatureFlagsLoginFlowIntegration(latestFeatureFlagsLoader, featureFlagsPersistence, installationId)
  val featureFlagsEventListener = RealFeatureFlagsEventListener()
  /**
   * One extractor is shared by the pre-bootstrap provider and the client.
   */
  private val featureFlagValueExtractor = FeatureFlagValueExtractor()
  /**
   * Backed by the private "feature-flags" preferences file, and registered with [appScope] in
   * init.
   */
  private val preBootstrapFlagValueProvider = SharedPrefsBackedPreBootstrapFlagValueProvider(
    application.getSharedPreferences("feature-flags", Context.MODE_PRIVATE),
    registeredFeatureFlags,
    featureFlagsOrchestrator,
    featureFlagValueExtractor,
  )
  /**
   * Kept private as the concrete type so that init can register it with [appScope]. The rest of
   * the graph sees it as [featureFlagsClient].
   */
  private val realFeatureFlagsClient = RealFeatureFlagsClient(
    registeredFeatureFlags,
    featureFlagsOrchestrator,
    featureFlagValueExtractor,
    featureFlagsEventListener,
    preBootstrapFlagValueProvider,
    serialComputationContext,
  )
  /**
   * Every flag reader here uses this client: the connection pool, tcpBran, [features], and the
   * record and interaction workflows.
   */
  val featureFlagsClient: FeatureFlagsClient = realFeatureFlagsClient
  /**
   * The tcpBran flag as read through the client. [cardreaders] reads isTcpBranEnabled through a
   * lambda, so it sees the current value.
   */
  val tcpBranFeatureFlag: TcpBranFeatureFlag by lazy { TcpBranFeatureFlag_Factory.create { featureFlagsClient }.get() }

  /**
   * Built from the package name, and given to the pending-engine loader factory.
   */
  val posBuild = PosBuild(application.packageName)

  /** The flags of an engine the app may switch to: loaded as that engine, into its own database. */
  val featureFlagsEngineSwitchIntegration: FeatureFlagsEngineSwitchIntegration by lazy {
    // A generated factory whose get(engine) makes a loader for that engine, over the shared loader
    // dependencies, [posBuild], the user agent and the pending-agent creator.
    val loaderFactory = RealPendingEngineLatestFeatureFlagsLoaderFactory_Factory.create(
      { latestFeatureFlagsLoaderDependencies },
      { posBuild },
      { userAgentProvider },
      { pendingAgentServiceCreator },
    )
    // Both anonymous objects adapt a per-engine factory to the interface the integration takes.
    RealFeatureFlagsEngineSwitchIntegration(
      object : PendingEngineLatestFeatureFlagsLoaderFactoryForEngine {
        // Each call asks the generated factory for the given engine's loader.
        override fun forEngine(engine: AppEngine) = loaderFactory.get(engine)
      },
      object : PendingEngineFeatureFlagsPersistenceFactoryForEngine {
        // Each call makes a new persistence factory for that engine, placing its database through
        // [globalFileProvider] and sharing the parsing dependencies.
        override fun forEngine(engine: AppEngine) = RealPendingEngineFeatureFlagsPersistenceFactory(
          application,
          globalFileProvider,
          engine,
          featureFlagsPersistenceDependencies,
        )
      },
      installationId,
    )
  }

  /** The Super POS UI is off in this app, and its flag values are not cached. */
  val superPosUiConfig: SuperPosUiConfig = NoopSuperPosUiConfig
  /**
   * The no-op cache comes from the generated provider function of its binding module.
   */
  val superPosUiFeatureFlagsCache: SuperPosUiFeatureFlagsCache =
    NoopSuperPosUiFeatureFlagsCache_SuperPosUiFeatureFlagsCache_ShellScope_BindingModule_a9304d22_ProvideSuperPosUiFeatureFlagsCacheFactory.get()

  /** What flags are fetched for: the device, and the tokens of the session's merchant and unit. */
  val featureFlagTargetValues: StateFlow<FeatureFlagTargetValues> = session.mapStateFlow { session ->
    val merchant = session?.downcast<MerchantScope>() ?: return@mapStateFlow DeviceOnlyTarget(installationId)
    // With no session, or one without a merchant scope, the early return gives
    // DeviceOnlyTarget(installationId). A session with merchant and unit scopes but no person
    // scope gives LoggedInTokensTarget(installationId, its merchant token, its unit token, null).
    // mapStateFlow keeps the result a StateFlow that is recomputed as [session] changes.
    LoggedInTokensTarget(
      installationId,
      merchant.merchantToken,
      session.downcast<UnitScope>()?.unitToken,
      session.downcast<PersonScope>()?.personToken,
    )
  }

  /**
   * Must stay below the fields it uses, since Kotlin will not read a property in an init block
   * above its initializer. Registration order follows the statements here: the pre-bootstrap
   * provider first, then the client, the bootstrapper and the load scheduler.
   */
  init {
    appScope.register(preBootstrapFlagValueProvider)
    appScope.register(realFeatureFlagsClient)
    appScope.register(FeatureFlagsEarlyBootstrapper(featureFlagsOrchestrator, installationId))
    // The scheduler follows [featureFlagTargetValues], so each change of target, such as a log-in
    // or log-out, reaches it.
    appScope.register(RealLatestFlagsLoadScheduler(featureFlagsOrchestrator, featureFlagTargetValues))
  }

  /** The server environment payments are taken in: the sandbox, for this app's stand-in server. */
  val paymentEnvironment: Environment get() = if (environmentResolver.isProduction) Environment.PRODUCTION else Environment.SANDBOX

  /**
   * Runs the readers' interactions (EMV payments, record reads, TMN payments, Apple VAS), as the
   * payment core provides it for [paymentEnvironment].
   */
  val interactionWorkflow: InteractionWorkflow by lazy {
    // The core provider returns its first argument as it is, and the other providers fill its
    // generated factory's signature. Providers are positional, so their order must match that
    // factory's parameters. The first provider builds InteractionWorkflow from the EMV, record,
    // TMN and VAS workflow factories over the shared [cardreaders].
    MobilePaymentsSdkCoreModule_Companion_ProvidePaymentworkflowFactory.create(
      {
        // InteractionWorkflow gets the four workflow factories first, then the readers, the
        // in-payment state, the state logger factory and the flags client.
        InteractionWorkflow_Factory.create(
          {
            // The EMV factory gets the same secure-touch manager, relay and card-auth event sink
            // that the core provider is given.
            CardreaderEmvPaymentWorkflowFactory_Factory.create(
              { cardreaders },
              { stateLoggerFactory },
              { cardreaderAnalyticsLogger },
              { secureTouchRequestManager },
              { secureTouchResultRelay },
              { emvCardAuthEventSink },
            ).get()
          },
          {
            // The record factory reads flags through the client and gets the STS capability
            // factory that wraps the no-op check.
            CardreaderRecordWorkflowFactory_Factory.create(
              { cardreaders },
              { stateLoggerFactory },
              { cardreaderAnalyticsLogger },
              { featureFlagsClient },
              { stsCapabilityWorkflowFactory },
            ).get()
          },
          { CardreaderTmnPaymentWorkflowFactory(cardreaders, tmnAudioPlayer, tmnTransactionIdGenerator, stateLoggerFactory) },
          { CardreaderAppleVasWorkflowFactory(cardreaders) },
          { cardreaders },
          { v2InPaymentState },
          { stateLoggerFactory },
          { featureFlagsClient },
        ).get()
      },
      { cardreaders },
      { paymentEnvironment },
      { stateLoggerFactory },
      { v2InPaymentState },
      { tmnAudioPlayer },
      { FelicaShortTimeoutService() },
      { FelicaMediumTimeoutService() },
      { FelicaLongTimeoutService() },
      { TmnTimings() },
      { features },
      { featureFlagsClient },
      { MiryoWorkerDelayer() },
      { tmnTransactionIdGenerator },
      { object : EmoneyAnalyticsLogger {} },
      { cardreaderAnalyticsLogger },
      { secureTouchRequestManager },
      { secureTouchResultRelay },
      { emvCardAuthEventSink },
      { stsCapabilityWorkflowFactory },
    ).get()
  }

  /** Starts interactions on the readers; its readiness is [interactionWorkflow]'s rendering. */
  val cardreaderPayments: CardreaderPayments by lazy { RealCardreaderPayments(interactionWorkflow, cardreaderScope) }

  // Payments: the payment service, the offline store, and a new orchestrator for each payment.

  val paymentService: PaymentService by lazy { authenticatedServiceCreator.create(PaymentService::class.java) }
  /**
   * Wraps [paymentService]. This one client is shared by every payment's component and engine.
   */
  internal val paymentServiceClient: PaymentServiceClient by lazy { PaymentServiceClient(paymentService) }
  /**
   * One analytics wrapper over [analytics], shared by payments and refunds.
   */
  val mobilePaymentsSdkAnalytics: MobilePaymentsSdkAnalytics by lazy { MobilePaymentsSdkAnalytics(analytics) }
  /**
   * Read by the health monitor and by each payment orchestrator.
   */
  val connectivityMonitor: ConnectivityMonitor = AndroidConnectivityMonitor(application)

  /**
   * Payments reach the server while connected and the server answers its status page, checked every
   * [SERVER_CHECK_INTERVAL_MILLIS] while logged in.
   */
  internal val networkAndSystemHealthMonitor: NetworkAndSystemHealthMonitor = RealNetworkAndSystemHealthMonitor(
    connectivityMonitor, appScope.asCoroutineScope(), session.map { it != null }, SERVER_CHECK_INTERVAL_MILLIS,
  ) {
    // runCatching turns any exception into false, whether from a refused connection, a timeout, a
    // bad URL or a missing server URL, because [server] is read inside.
    runCatching {
      // openConnection does no I/O. Reading responseCode below sends the request and waits for the
      // answer.
      val connection = URL(server.url).openConnection() as HttpURLConnection
      connection.connectTimeout = SERVER_CHECK_TIMEOUT_MILLIS
      // Any HTTP status, even a 500, gives a positive responseCode and counts as up. A -1, which
      // stands for an answer that is not valid HTTP, counts as down, and the connection is closed
      // either way once a code is read.
      connection.readTimeout = SERVER_CHECK_TIMEOUT_MILLIS
      (connection.responseCode > 0).also { connection.disconnect() }
    }.getOrDefault(false)
  }

  /** The features the server turns on, read from the feature flags. */
  val features: Features by lazy { FeatureFlagFeatures(featureFlagsClient) }

  /** The payments stored on this device to be sent later. */
  internal val offlinePaymentsDatabase: RealOfflinePaymentsDatabase by lazy {
    // The SQLite driver is made inside the provider, so the "offline-payments.db" file is opened
    // when the generated factory reads that provider, at this lazy's first read.
    RealOfflinePaymentsDatabase_Factory.create {
      AndroidSqliteDriver(RealOfflinePaymentsDatabase.Schema, application, "offline-payments.db")
    }.get()
  }
  /**
   * One observer is shared by every payment engine.
   */
  internal val applicationStateObserver = ApplicationStateObserver(application)
  /**
   * One request factory is shared by every payment's component, action factory and engine.
   */
  private val paymentRequestFactory = CreatePaymentRequestFactory()
  /**
   * One encoder is shared by every payment's component and by the EBT and EMV refunds.
   */
  private val base64Encoder = RealBase64Encoder()

  /**
   * PINs typed on the device (cards on file, EBT) are encrypted with this device's key: no server
   * here shares keys, so the sealed ticket names the installation.
   */
  val hieroglyphKeyEncryptor: HieroglyphKeyEncryptor by lazy {
    // The key is 32 bytes from SecureRandom, drawn at the first read, so each new graph has a key
    // of its own. The same encryptor goes to each payment and to [featureHolderFactory].
    RealHieroglyphKeyEncryptor(ByteArray(32).also(SecureRandom()::nextBytes), sealedTicket = installationId)
  }
  val cardreaderNativeInterface: CardreaderNativeInterface = StandInCardreaderNativeInterface()
  /**
   * An ECR interface with only default members, shared by [featureHolderFactory] and each payment
   * component.
   */
  val ecrFeatureNativeInterface = object : EcrFeatureNativeInterface {}

  /**
   * Makes feature holders of readers driven through the native reader library, from the library's
   * stand-ins; this app's readers talk through messengers, so it makes none.
   */
  val featureHolderFactory: FeatureHolderFactory by lazy {
    // The providers are positional and must match the generated factory's parameter order. Most
    // slots take the same StandInNativeFeatures object, and TmnTimings is a new instance here, as
    // it is for the core provider.
    FeatureHolderFactory_Factory.create(
      { false }, { installationId }, { object : MinesweeperTicket {} }, { object : LegacyDelegateProvider {} },
      { cardreaderNativeInterface }, { StandInNativeFeatures }, { StandInNativeFeatures }, { StandInNativeFeatures },
      { StandInNativeFeatures }, { StandInNativeFeatures }, { StandInNativeFeatures }, { StandInNativeFeatures },
      { StandInNativeFeatures }, { StandInNativeFeatures }, { StandInNativeFeatures }, { StandInNativeFeatures },
      { StandInNativeFeatures }, { StandInNativeFeatures }, { StandInNativeFeatures }, { ecrFeatureNativeInterface },
      { StandInNativeFeatures }, { StandInNativeFeatures }, { StandInNativeFeatures }, { object : MsFactory {} },
      { object : SecureSessionRevocationState {} }, { Handler(Looper.getMainLooper()) }, { environmentResolver },
      { object : EcrCustomTmsCache {} }, { object : RemoteCardreaderMessenger {} }, { object : LocalFirmwareUpdateBuilder {} },
      { object : SharedBuyerFeatures {} }, { object : SecureTouchFeatureV2Factory {} }, { hieroglyphKeyEncryptor },
      { TmnTimings() }, { object : TransportSecurityFeatureFactory {} }, { object : CardreaderStackVersionProvider {} },
    ).get()
  }

  /**
   * A new payment flow: its orchestrator, the UI and engine it runs, and the engine's child
   * workflows built for it. Offline payments are limited to [OFFLINE_PAYMENT_LIMIT] each and
   * [OFFLINE_TOTAL_LIMIT] stored in all.
   */
  internal fun paymentOrchestratorWorkflow(): PaymentOrchestratorWorkflow {
    // A new component is made on each call, so the child workflows and the push-payment, QR, link,
    // bitmap and card helpers are new for each payment. The service client, reader payments,
    // request factory, encryptor, encoder, [cardreaders] and [features] are shared across
    // payments.
    val childWorkflows = DaggerPaymentEngineComponent.factory().create(
      paymentServiceClient, PushPaymentServiceHelper(), QrCodeHelper(), BitmapConverter(), cardreaderPayments,
      paymentRequestFactory, PushPaymentBuyerLinkHelper(), mobilePaymentsSdkAnalytics, CardConverter(),
      ecrFeatureNativeInterface, hieroglyphKeyEncryptor, base64Encoder, cardreaders, features,
    ).childWorkflows
    // A new GiftCards for each payment, while the other arguments are the graph's shared
    // instances.
    val actionFactory = PaymentEngineActionFactory(
      mobilePaymentsSdkAnalytics, GiftCards(), hieroglyphKeyEncryptor, cardreaderNativeInterface, paymentRequestFactory,
      cardreaderPayments,
    )
    // The engine takes the component's child workflows. The UI workflow below wraps this engine
    // with a new PinPadWorkflow.
    val engine = RealPaymentEngine(
      actionFactory, childWorkflows, paymentServiceClient, paymentRequestFactory, cardreaderPayments, applicationStateObserver,
    )
    // Each lambda builds its object when the generated factory reads it. The offline store and the
    // eligibility checker share [offlinePaymentsDatabase], and the checker gets both limits.
    return RealPaymentOrchestratorWorkflow_Factory.create(
      { RealPaymentUiWorkflow(engine, PinPadWorkflow()) },
      { StorePaymentOfflineWorkflow(offlinePaymentsDatabase, OfflineUiHelper()) },
      { networkAndSystemHealthMonitor },
      { OfflinePaymentEligibilityChecker(offlinePaymentsDatabase, OFFLINE_PAYMENT_LIMIT, OFFLINE_TOTAL_LIMIT) },
      { OfflineUiHelper() },
      { features },
      { connectivityMonitor },
      { mobilePaymentsSdkAnalytics },
    ).get()
  }

  // Refunds: a refund of one payment at a time (this app makes no batch refunds), and its screens.

  val refundService: RefundService by lazy { RefundServiceModule.provideRefundService(authenticatedServiceCreator) }
  /**
   * Made through the authenticated creator, and read by the EBT refund workflow.
   */
  val ebtKeyService: EbtKeyService by lazy { authenticatedServiceCreator.create(EbtKeyService::class.java) }

  /** Runs a refund: reads the buyer's card at [cardreaderPayments] when it is present, then refunds. */
  val refundUiWorkflow: RefundUiWorkflow by lazy {
    // multiRefundService is passed as null. The EBT and EMV refund workflows read cards through
    // [cardreaderPayments] and encode with the shared base64 encoder.
    val engine = RealRefundEngine(
      CreateRefundCallWorkflow(refundService),
      multiRefundService = null,
      RealEbtRefundWorkflow(cardreaderPayments, ebtKeyService, cardreaderNativeInterface, base64Encoder),
      RealEmvRefundWorkflow(mobilePaymentsSdkAnalytics, cardreaderPayments, EmvRefundActionFactory(cardreaderPayments, base64Encoder)),
      mobilePaymentsSdkAnalytics,
      RefundEngineActionFactory(),
    )
    // The refund UI wraps the one engine with a new PinPadWorkflow, and this lazy keeps that
    // single workflow for every refund.
    RealRefundUiWorkflow(engine, PinPadWorkflow(), mobilePaymentsSdkAnalytics)
  }
  val refundStatusViewRegistry: RefundStatusViewRegistry = RealRefundStatusViewRegistry()

  companion object {
    /** The system property that holds the server's URL. */
    const val SERVER_URL_SETTING = "mobilepayments.server.url"

    // Shared by both LogDrivers: a 1 s upload delay, retries waiting at most 60 s, and at most 100
    // events per batch.
    private const val ANALYTICS_UPLOAD_DELAY_MILLIS = 1_000L
    private const val ANALYTICS_MAX_RETRY_DELAY_MILLIS = 60_000L
    private const val ANALYTICS_MAX_BATCH_SIZE = 100

    /** The most a payment stored offline may be, and all of them together, in cents. */
    const val OFFLINE_PAYMENT_LIMIT = 50_000L
    // Ten times the per-payment limit: 500_000 / 50_000 = 10 payments at the maximum.
    const val OFFLINE_TOTAL_LIMIT = 500_000L

    // Used for both the connect timeout and the read timeout of a health check, so a check that
    // gets no answer can take up to about 6 s.
    private const val SERVER_CHECK_TIMEOUT_MILLIS = 3_000
    // The pause between the health checks made while logged in.
    private const val SERVER_CHECK_INTERVAL_MILLIS = 2_000L
  }
}
