/*
 * Runs the app's real flag loading against a test server. Each test points the app graph at the
 * server's URL and logs in through the server's auth to get session tokens. It then loads flags
 * through the orchestrator, a loader, the login-flow integration or the engine-switch integration.
 * Results are read from the client's latest values, from the event listener's last read per flag
 * key and, for a pending engine, from the SQL database of that engine. Tests set
 * server.flags.values to an empty JSON array to get error results.
 */
package com.squareup.featureflags.network

import android.os.Looper
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.squareup.appengine.selection.AppEngine
import com.squareup.cardreaders.TcpBranEnabled
import com.squareup.featureflags.DefaultValueUsedReason
import com.squareup.featureflags.ExtractedFlagValue
import com.squareup.featureflags.FeatureFlagTarget
import com.squareup.featureflags.FeatureFlagTargetValues
import com.squareup.featureflags.FlagValue
import com.squareup.featureflags.SessionToken
import com.squareup.featureflags.StringJsonFeatureFlag
import com.squareup.featureflags.database.DatabasePath
import com.squareup.featureflags.database.FeatureFlagsSqlDatabaseFactory
import com.squareup.featureflags.database.SqlFeatureFlagsPersistence
import com.squareup.featureflags.eventually
import com.squareup.featureflags.jsonflags.FlatJsonType
import com.squareup.loggedout.finalization.FinalizeLoginWorker
import com.squareup.payment.CanUseOfflineOrdersForNextGenFlag
import com.squareup.sdk.mobilepayments.builder.AppGraph
import com.squareup.sdk.mobilepayments.builder.MobilePaymentsApplication
import com.squareup.superpos.config.flags.ExploreFeaturesModalEnabled
import com.squareup.superpos.config.flags.SuperPosUiEnabled
import com.squareup.util.redacted
import java.time.Duration
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/** The app's flags, loaded by its graph from the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class RealLatestFeatureFlagsLoaderTest {
  /**
   * Started when the test instance is built; tearDown stops it after each test.
   */
  private val server = StandInServer().start()
  private lateinit var graph: AppGraph

  @Before fun setUp() {
    // Points the app graph at this server's URL before the graph is fetched.
    System.setProperty(AppGraph.SERVER_URL_SETTING, server.url)
    graph = (RuntimeEnvironment.getApplication() as MobilePaymentsApplication).graph
  }

  @After fun tearDown() = server.stop()

  /** Logs in to the cafe's unit on the server, making it the app's active session. */
  private fun logIn(): FeatureFlagTargetValues.LoggedInTokensTarget {
    val account = server.accounts.byEmail("cafe@example.com")!!
    val session = server.auth.issue(account, verified = true, unit = account.units.single())
    graph.sessionToken = session.token
    // Pairs the graph's installation id with the session's merchant and unit tokens and the
    // account's person token; the merchant token is asserted non-null.
    return FeatureFlagTargetValues.LoggedInTokensTarget(
      graph.installationId,
      session.merchantToken!!,
      session.unitToken,
      account.person_token,
    )
  }

  /**
   * Bootstraps the orchestrator with the tokens, then asks it for the latest flags and returns
   * that load's result.
   */
  private suspend fun bootstrapAndLoad(tokens: FeatureFlagTargetValues): LatestFlagsLoadResult {
    graph.featureFlagsOrchestrator.bootstrap(tokens)
    return graph.featureFlagsOrchestrator.loadLatestFlags()
  }

  /**
   * Null when the event listener has recorded no read for the key.
   */
  private fun lastRead(key: String) = graph.featureFlagsEventListener.observedValues()[key]

  @Test fun afterLoginFlagsReadTheServersValuesForTheSessionsTokens() = runBlocking {
    val account = server.accounts.byEmail("cafe@example.com")!!
    val token = server.auth.issue(account, verified = true, unit = account.units.single()).token.redacted()
    // Runs the finalize-login worker for a fresh verified session and waits for its first
    // emission.
    graph.finalizeLoginWorkerFactory
      .create(FinalizeLoginWorker.LoginSource.Login(shouldForceFetchSuperPosFlags = false), token, AppEngine.Pos)
      .run()
      .first()

    // Waits up to five seconds for the offline-orders flag to turn true from the server's values.
    withTimeout(5_000) { graph.featureFlagsClient.latest(CanUseOfflineOrdersForNextGenFlag).first { it } }
    assertFalse(graph.tcpBranFeatureFlag.isTcpBranEnabled)
    assertFalse(graph.featureFlagsClient.latest(ExploreFeaturesModalEnabled).value)
    // ExploreFeaturesModalEnabled reads false because the server reported it not in project; the
    // record is checked with eventually.
    eventually {
      assertEquals(
        ExtractedFlagValue("false", DefaultValueUsedReason.NotInProject),
        lastRead(ExploreFeaturesModalEnabled.flagKey),
      )
    }
  }

  @Test fun aServerErrorIsAnErrorResultAndLeavesTheDefaults() = runBlocking {
    // An empty JSON array as the flag values makes the load fail, so bootstrapAndLoad returns
    // Error.
    server.flags.values = JsonArray()

    assertEquals(LatestFlagsLoadResult.Error, bootstrapAndLoad(logIn()))
    assertFalse(graph.featureFlagsClient.latest(CanUseOfflineOrdersForNextGenFlag).value)
    eventually {
      assertEquals(
        ExtractedFlagValue("false", DefaultValueUsedReason.FlagNotLoaded),
        lastRead(CanUseOfflineOrdersForNextGenFlag.flagKey),
      )
    }
  }

  @Test fun eachKindOfValueIsReadAsItsFlagValue() = runBlocking {
    // A string JSON flag that is not in the app's registered set; only the loader built below
    // knows it.
    val limits = object : StringJsonFeatureFlag("test-labels", FeatureFlagTarget.LoggedInTokens) {}
    // Values are keyed by target. The JSON flag holds an object with a string and a number, the
    // superpos flag has a value only for person:P2, and the TCP flag's merchant entry is an array.
    server.flags.values = JsonParser.parseString(
      """{"test-labels": {"*": {"tip": "Add a tip", "max": 3}}, "superpos-ui-enabled": {"person:P2": true},
         "connect-to-tcp-bran": {"merchant:*": [1]}}""",
    )
    // A loader built with just these four flags, reusing the graph's service, mapper and IO
    // context.
    val loader = RealLatestFeatureFlagsLoader(
      { graph.featureFlagsService },
      RealLatestFeatureFlagsLoader.Dependencies(
        setOf(limits, SuperPosUiEnabled, TcpBranEnabled, ExploreFeaturesModalEnabled),
        graph.latestFeatureFlagsLoaderDependencies.mapper,
        graph.ioContext,
      ),
    )

    val result = loader.loadFlags(logIn()) as LatestFlagsLoadResult.Success

    // The object becomes a flat JSON value with its number as a double. The person:P2-only value
    // gives MisconfiguredOnClient, the array where a boolean is due gives ServiceError, and a flag
    // with no server entry gives NotInProject.
    assertEquals(
      mapOf(
        limits.flagKey to FlagValue.JsonValue(
          mapOf("tip" to FlatJsonType.String("Add a tip"), "max" to FlatJsonType.Number(3.0)),
        ),
        SuperPosUiEnabled.flagKey to FlagValue.NoValue(DefaultValueUsedReason.MisconfiguredOnClient),
        TcpBranEnabled.flagKey to FlagValue.NoValue(DefaultValueUsedReason.ServiceError),
        ExploreFeaturesModalEnabled.flagKey to FlagValue.NoValue(DefaultValueUsedReason.NotInProject),
      ),
      result.flags.associate { it.flagKey to it.flagValue },
    )
  }

  @Test fun aSessionsFlagsLoadedAtLoginAreReadOnceItsTokensAreBootstrapped() = runBlocking {
    val tokens = logIn()
    // Copies the session token into a Multipass token, then clears the graph's token before
    // loading with the copy.
    val sessionToken = SessionToken.Multipass(graph.sessionToken!!.redacted())
    graph.sessionToken = null

    val result = graph.featureFlagsLoginFlowIntegration.loadFlagsForSession(sessionToken)
    assertTrue(result is LoadFlagsForSessionResult.Success)
    // With the server stopped the later load fails, so a true offline-orders value can only come
    // from what the session load stored for these tokens.
    server.stop()
    assertEquals(LatestFlagsLoadResult.Error, bootstrapAndLoad(tokens))
    assertTrue(graph.featureFlagsClient.latest(CanUseOfflineOrdersForNextGenFlag).value)
  }

  @Test fun aPendingEnginesFlagsAreStoredInItsOwnDatabase() = runBlocking {
    val tokens = logIn()
    val sessionToken = SessionToken.Multipass(graph.sessionToken!!.redacted())

    // Loads flags for SuperPos as the pending engine, using the logged-in session.
    val result = graph.featureFlagsEngineSwitchIntegration.loadFlagsForPendingEngine(AppEngine.SuperPos, sessionToken)

    assertTrue(result is LoadFlagsForSessionResult.Success)
    // Opens the features database file for the engine, reads the flags stored for these tokens,
    // and closes the driver through use.
    fun storedFor(engine: AppEngine): Map<String, FlagValue> {
      val path = DatabasePath.CustomPathToDbFile(graph.globalFileProvider.getDatabasePath("features", engine))
      return FeatureFlagsSqlDatabaseFactory.createFlagsSqlDriver(graph.application, path).use { driver ->
        val persistence = SqlFeatureFlagsPersistence(
          FeatureFlagsSqlDatabaseFactory.create(driver),
          graph.featureFlagsPersistenceDependencies,
        )
        runBlocking { persistence.storedFlags(tokens) }.associate { it.flagKey to it.flagValue }
      }
    }
    // The value is stored in SuperPos's database, while Pos's database has nothing for the flag.
    assertEquals(
      FlagValue.BooleanValue(true),
      storedFor(AppEngine.SuperPos)[CanUseOfflineOrdersForNextGenFlag.flagKey],
    )
    assertEquals(null, storedFor(AppEngine.Pos)[CanUseOfflineOrdersForNextGenFlag.flagKey])
  }

  @Test fun sessionLoadsTellServerFailuresFromOtherFailures() {
    // A session token the server never issued.
    val unknownSession = SessionToken.Multipass("no-such-session".redacted())
    // A 401 posts the session's expiry to the main thread, so the load runs off it while it idles.
    val load = CompletableFuture.supplyAsync {
      runBlocking { graph.latestFeatureFlagsLoader.loadFlagsForSession(graph.installationId, unknownSession) }
    }
    // Idles the main looper in 10 ms steps until the background load is done, so the posted expiry
    // can run.
    while (!load.isDone) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
    // A rejected session counts as a client-side error.
    assertEquals(LoadFlagsForSessionResult.ClientSideError, load.get())

    // A valid session whose flag response fails gives ServiceUnavailable instead.
    server.flags.values = JsonArray()
    val session = SessionToken.Multipass(server.auth.issue(server.accounts.accounts[0], verified = true).token.redacted())
    assertEquals(
      LoadFlagsForSessionResult.ServiceUnavailable,
      runBlocking { graph.latestFeatureFlagsLoader.loadFlagsForSession(graph.installationId, session) },
    )
  }
}
