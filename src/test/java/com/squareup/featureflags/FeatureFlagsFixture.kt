package com.squareup.featureflags

import android.app.Application
import android.content.Context
import android.os.Looper
import com.google.gson.Gson
import com.squareup.featureflags.analytics.RealFeatureFlagsEventListener
import com.squareup.featureflags.database.DatabasePath
import com.squareup.featureflags.database.FeatureFlagsSqlDatabaseFactory
import com.squareup.featureflags.database.SqlFeatureFlagsPersistence
import com.squareup.featureflags.jsonflags.FlatJsonTypeParser
import com.squareup.featureflags.network.LatestFeatureFlagsLoader
import com.squareup.featureflags.network.LatestFlagsLoadResult
import com.squareup.featureflags.network.LoadFlagsForSessionResult
import com.squareup.featureflags.prebootstrapflags.SharedPrefsBackedPreBootstrapFlagValueProvider
import com.squareup.thread.enforcer.ThreadEnforcer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import mortar.MortarScope
import org.robolectric.RuntimeEnvironment

/**
 * One run of the app's flag library, as the app joins it, with [serverFlags] standing in for the
 * server: the flags it gives for the target values asked, or null for a failed request. A new
 * fixture on the same app is the app's next run: it finds what the earlier one stored.
 */
class FeatureFlagsFixture(
  val registeredFlags: Set<FeatureFlag>,
  var serverFlags: (FeatureFlagTargetValues) -> List<FeatureFlagVariation>? = { null },
) {
  val application: Application = RuntimeEnvironment.getApplication()
  val jsonParser = FlatJsonTypeParser(
    Gson(),
    ThreadEnforcer { Looper.myLooper() == Looper.getMainLooper() },
  )
  private val driver = FeatureFlagsSqlDatabaseFactory.createFlagsSqlDriver(
    application,
    DatabasePath.CustomPathToDbFile(application.getDatabasePath("features")),
  )
  private val loader = object : LatestFeatureFlagsLoader {
    override suspend fun loadFlags(targetValues: FeatureFlagTargetValues) =
      serverFlags(targetValues)?.let { LatestFlagsLoadResult.Success(it) }
        ?: LatestFlagsLoadResult.Error

    override suspend fun loadFlagsForSession(deviceTargetValue: String, sessionToken: SessionToken) =
      error("not used")

    override suspend fun loadFlagsForSession(
      deviceTargetValue: String,
      sessionToken: SessionToken,
      flagsToLoad: Set<FeatureFlag>,
    ): LoadFlagsForSessionResult = error("not used")
  }
  val orchestrator = RealFeatureFlagsOrchestrator(
    FeatureFlagsInMemoryStorage(),
    SqlFeatureFlagsPersistence(
      FeatureFlagsSqlDatabaseFactory.create(driver),
      SqlFeatureFlagsPersistence.Dependencies(jsonParser, Dispatchers.IO),
    ),
    loader,
    Dispatchers.IO,
  )
  val listener = RealFeatureFlagsEventListener()
  private val extractor = FeatureFlagValueExtractor()
  private val preBootstrap = SharedPrefsBackedPreBootstrapFlagValueProvider(
    application.getSharedPreferences("feature-flags", Context.MODE_PRIVATE),
    registeredFlags,
    orchestrator,
    extractor,
  )
  val client: FeatureFlagsClient = RealFeatureFlagsClient(
    registeredFlags,
    orchestrator,
    extractor,
    listener,
    preBootstrap,
    Dispatchers.Unconfined,
  )

  fun enterScope() {
    val scope = MortarScope.buildRootScope().build("app")
    scope.register(preBootstrap)
    scope.register(client as RealFeatureFlagsClient)
  }

  /** Bootstraps [targetValues] and loads their latest values, as the app does after login. */
  fun bootstrap(targetValues: FeatureFlagTargetValues): LatestFlagsLoadResult {
    orchestrator.bootstrap(targetValues)
    return runBlocking { orchestrator.loadLatestFlags() }
  }

  fun close() = driver.close()
}

val device = FeatureFlagTargetValues.DeviceOnlyTarget("device-1")
val loggedIn = FeatureFlagTargetValues.LoggedInTokensTarget("device-1", "M1", "U1", "P1")

/** [flag]'s value as fetched for [targetValues]' token of the flag's own target. */
fun variation(flag: FeatureFlag, value: FlagValue, targetValues: FeatureFlagTargetValues) =
  FeatureFlagVariation(
    flag.flagKey,
    flag.flagTarget,
    when (flag.flagTarget) {
      FeatureFlagTarget.DeviceId -> FeatureFlagTargetValue.SingleToken(targetValues.deviceId)
      else -> FeatureFlagTargetValue.CompositeToken(
        (targetValues as FeatureFlagTargetValues.LoggedInTokensTarget).toCompositeLoggedInToken(),
      )
    },
    value,
  )

/** Runs [check] until it passes, for results that other threads bring about; fails after 5 s. */
fun eventually(check: () -> Unit) {
  val end = System.currentTimeMillis() + 5_000
  while (true) {
    try {
      return check()
    } catch (e: AssertionError) {
      if (System.currentTimeMillis() > end) throw e
      Thread.sleep(10)
    }
  }
}
