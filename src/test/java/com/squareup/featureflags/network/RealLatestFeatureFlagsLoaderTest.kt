package com.squareup.featureflags.network

import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.squareup.cardreaders.TcpBranEnabled
import com.squareup.featureflags.DefaultValueUsedReason
import com.squareup.featureflags.ExtractedFlagValue
import com.squareup.featureflags.FeatureFlagTarget
import com.squareup.featureflags.FeatureFlagTargetValues
import com.squareup.featureflags.FlagValue
import com.squareup.featureflags.SessionToken
import com.squareup.featureflags.StringJsonFeatureFlag
import com.squareup.featureflags.jsonflags.FlatJsonType
import com.squareup.payment.CanUseOfflineOrdersForNextGenFlag
import com.squareup.sdk.mobilepayments.builder.AppGraph
import com.squareup.sdk.mobilepayments.builder.MobilePaymentsApplication
import com.squareup.superpos.config.flags.ExploreFeaturesModalEnabled
import com.squareup.superpos.config.flags.SuperPosUiEnabled
import com.squareup.util.redacted
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.StandInServer

/** The app's flags, loaded by its graph from the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class RealLatestFeatureFlagsLoaderTest {
  private val server = StandInServer().start()
  private lateinit var graph: AppGraph

  @Before fun setUp() {
    System.setProperty(AppGraph.SERVER_URL_SETTING, server.url)
    graph = (RuntimeEnvironment.getApplication() as MobilePaymentsApplication).graph
  }

  @After fun tearDown() = server.stop()

  /** Logs in to the cafe's unit on the server, making it the app's active session. */
  private fun logIn(): FeatureFlagTargetValues.LoggedInTokensTarget {
    val account = server.accounts.byEmail("cafe@example.com")!!
    val session = server.auth.issue(account, verified = true, unit = account.units.single())
    graph.sessionToken = session.token
    return FeatureFlagTargetValues.LoggedInTokensTarget(
      graph.installationId,
      session.merchantToken!!,
      session.unitToken,
      account.person_token,
    )
  }

  private suspend fun bootstrapAndLoad(tokens: FeatureFlagTargetValues): LatestFlagsLoadResult {
    graph.featureFlagsOrchestrator.bootstrap(tokens)
    return graph.featureFlagsOrchestrator.loadLatestFlags()
  }

  private fun lastRead(key: String) = graph.featureFlagsEventListener.observedValues()[key]

  @Test fun flagsReadTheServersValuesForTheLoggedInTokens() = runBlocking {
    val result = bootstrapAndLoad(logIn())

    assertTrue(result is LatestFlagsLoadResult.Success)
    assertTrue(graph.featureFlagsClient.latest(CanUseOfflineOrdersForNextGenFlag).value)
    assertFalse(graph.tcpBranFeatureFlag.isTcpBranEnabled)
    assertFalse(graph.featureFlagsClient.latest(ExploreFeaturesModalEnabled).value)
    assertEquals(
      ExtractedFlagValue("false", DefaultValueUsedReason.NotInProject),
      lastRead(ExploreFeaturesModalEnabled.flagKey),
    )
  }

  @Test fun aServerErrorIsAnErrorResultAndLeavesTheDefaults() = runBlocking {
    server.flags.values = JsonArray()

    assertEquals(LatestFlagsLoadResult.Error, bootstrapAndLoad(logIn()))
    assertFalse(graph.featureFlagsClient.latest(CanUseOfflineOrdersForNextGenFlag).value)
    assertEquals(
      ExtractedFlagValue("false", DefaultValueUsedReason.FlagNotLoaded),
      lastRead(CanUseOfflineOrdersForNextGenFlag.flagKey),
    )
  }

  @Test fun eachKindOfValueIsReadAsItsFlagValue() = runBlocking {
    val limits = object : StringJsonFeatureFlag("test-labels", FeatureFlagTarget.LoggedInTokens) {}
    server.flags.values = JsonParser.parseString(
      """{"test-labels": {"*": {"tip": "Add a tip", "max": 3}}, "superpos-ui-enabled": {"device:*": true},
         "connect-to-tcp-bran": {"merchant:*": [1]}}""",
    )
    val loader = RealLatestFeatureFlagsLoader(
      { graph.featureFlagsService },
      RealLatestFeatureFlagsLoader.Dependencies(
        setOf(limits, SuperPosUiEnabled, TcpBranEnabled, ExploreFeaturesModalEnabled),
        graph.latestFeatureFlagsLoaderDependencies.mapper,
        graph.ioContext,
      ),
    )

    val result = loader.loadFlags(logIn()) as LatestFlagsLoadResult.Success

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
    val sessionToken = SessionToken.Multipass(graph.sessionToken!!.redacted())
    graph.sessionToken = null

    val result = graph.featureFlagsLoginFlowIntegration.loadFlagsForSession(sessionToken)
    assertTrue(result is LoadFlagsForSessionResult.Success)
    server.stop()
    assertEquals(LatestFlagsLoadResult.Error, bootstrapAndLoad(tokens))
    assertTrue(graph.featureFlagsClient.latest(CanUseOfflineOrdersForNextGenFlag).value)
  }

  @Test fun sessionLoadsTellServerFailuresFromOtherFailures() = runBlocking {
    val unknownSession = SessionToken.Multipass("no-such-session".redacted())
    assertEquals(
      LoadFlagsForSessionResult.ClientSideError,
      graph.latestFeatureFlagsLoader.loadFlagsForSession(graph.installationId, unknownSession),
    )
    server.flags.values = JsonArray()
    val session = SessionToken.Multipass(server.auth.issue(server.accounts.accounts[0], verified = true).token.redacted())
    assertEquals(
      LoadFlagsForSessionResult.ServiceUnavailable,
      graph.latestFeatureFlagsLoader.loadFlagsForSession(graph.installationId, session),
    )
  }
}
