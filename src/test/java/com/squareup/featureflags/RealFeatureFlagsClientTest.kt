/*
 * Drives the feature-flags client through FeatureFlagsFixture. Each test builds a fixture from the
 * registered flags and a server lambda that answers per target values. It then calls enterScope
 * and bootstrap with device or logged-in tokens and reads flags through client.latest. The
 * fixture's listener records the last value read for each flag key, so tests check both the value
 * and why a default was used. Fixtures are kept so each one is closed after the test, and a second
 * fixture in one test reads what the first stored.
 */
package com.squareup.featureflags

import com.squareup.cardreaders.TcpBranEnabled
import com.squareup.cardreaders.TcpBranFeatureFlag
import com.squareup.featureflags.DefaultValueUsedReason.FlagNotLoaded
import com.squareup.featureflags.DefaultValueUsedReason.JsonFlagMissingKey
import com.squareup.featureflags.DefaultValueUsedReason.NotInProject
import com.squareup.featureflags.DefaultValueUsedReason.StoredForAnotherType
import com.squareup.featureflags.FlagValue.BooleanValue
import com.squareup.featureflags.FlagValue.JsonValue
import com.squareup.featureflags.FlagValue.NoValue
import com.squareup.featureflags.FlagValue.StringValue
import com.squareup.featureflags.jsonflags.FlatJsonType
import com.squareup.featureflags.network.LatestFlagsLoadResult
import com.squareup.http.connections.SharedConnectionPoolFlagEnabled
import com.squareup.payment.CanUseOfflineOrdersForNextGenFlag
import com.squareup.superpos.config.flags.SuperPosUiEnabled
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RealFeatureFlagsClientTest {
  /**
   * A number JSON flag targeted at logged-in tokens, registered below so the JSON test can read
   * it.
   */
  private object Limits : NumberJsonFeatureFlag("test-limits", FeatureFlagTarget.LoggedInTokens)

  /**
   * Only these flags are registered with the client; reading any other throws, as
   * readingAnUnregisteredFlagFails checks.
   */
  private val flags = setOf(
    TcpBranEnabled,
    CanUseOfflineOrdersForNextGenFlag,
    SuperPosUiEnabled,
    SharedConnectionPoolFlagEnabled,
    Limits,
  )
  private val fixtures = mutableListOf<FeatureFlagsFixture>()

  /**
   * The default lambda answers null for every target values, and a null answer makes bootstrap
   * report Error, as the server-error test shows for the device load.
   */
  private fun run(
    serverFlags: (FeatureFlagTargetValues) -> List<FeatureFlagVariation>? = { null },
  ) = FeatureFlagsFixture(flags, serverFlags).also { fixtures += it }

  @After fun closeDatabases() = fixtures.forEach { it.close() }

  /**
   * Null when the listener has recorded no read for that flag's key.
   */
  private fun FeatureFlagsFixture.lastRead(flag: FeatureFlag) =
    listener.observedValues()[flag.flagKey]

  @Test fun readsTheValueLoadedForTheLoggedInTokens() {
    val app = run { listOf(variation(TcpBranEnabled, BooleanValue(true), it)) }
    app.enterScope()
    app.bootstrap(loggedIn)

    assertTrue(TcpBranFeatureFlag(app.client).isTcpBranEnabled)
    // The read is recorded as the string true with no default reason, because the loaded value was
    // used.
    assertEquals(ExtractedFlagValue("true", null), app.lastRead(TcpBranEnabled))
  }

  @Test fun flagsWithoutAValueOfTheirTypeReadTheirDefaultWithTheReason() {
    val app = run {
      listOf(
        variation(CanUseOfflineOrdersForNextGenFlag, NoValue(NotInProject), it),
        variation(SuperPosUiEnabled, StringValue("yes"), it),
        // Fetched for the device, so not for this logged-in flag.
        variation(TcpBranEnabled, BooleanValue(true), it).copy(forTarget = FeatureFlagTarget.DeviceId),
      )
    }
    app.enterScope()
    app.bootstrap(loggedIn)

    // All three read their false default, each for its own reason: the server reported not in
    // project, a string was stored where a boolean is due, and a value fetched for the device
    // target doesn't match a logged-in flag, so nothing counts as loaded for it.
    assertFalse(app.client.latest(CanUseOfflineOrdersForNextGenFlag).value)
    assertFalse(app.client.latest(SuperPosUiEnabled).value)
    assertFalse(app.client.latest(TcpBranEnabled).value)
    assertEquals(NotInProject, app.lastRead(CanUseOfflineOrdersForNextGenFlag)?.maybeDefaultValueUsedReason)
    assertEquals(StoredForAnotherType, app.lastRead(SuperPosUiEnabled)?.maybeDefaultValueUsedReason)
    assertEquals(FlagNotLoaded, app.lastRead(TcpBranEnabled)?.maybeDefaultValueUsedReason)
  }

  @Test fun aServerErrorLeavesTheDefaultsAndAStoredValueIsReadInTheNextRun() {
    val first = run { targetValues ->
      if (targetValues == loggedIn) listOf(variation(SuperPosUiEnabled, BooleanValue(true), loggedIn)) else null
    }
    first.enterScope()
    // The lambda answers null for the device values, so this load is an Error; the logged-in load
    // then succeeds.
    assertEquals(LatestFlagsLoadResult.Error, first.bootstrap(device))
    assertTrue(first.bootstrap(loggedIn) is LatestFlagsLoadResult.Success)

    // A second fixture whose server always answers null; its logged-in read can only come from
    // what the first fixture stored.
    val next = run()
    next.enterScope()
    assertEquals(LatestFlagsLoadResult.Error, next.bootstrap(loggedIn))
    assertTrue(next.client.latest(SuperPosUiEnabled).value)
    // TcpBranEnabled was never stored, so it still reads its default with the FlagNotLoaded
    // reason.
    assertFalse(next.client.latest(TcpBranEnabled).value)
    assertEquals(FlagNotLoaded, next.lastRead(TcpBranEnabled)?.maybeDefaultValueUsedReason)
  }

  @Test fun beforeBootstrapOnlyAllowedFlagsReadTheirLastKnownValue() {
    val first = run { listOf(variation(SharedConnectionPoolFlagEnabled, BooleanValue(true), it)) }
    first.enterScope()
    first.bootstrap(device)

    val next = run()
    // This fixture skips enterScope and bootstrap, yet this flag reads the stored true, checked
    // with eventually; the other two flags throw IllegalStateException when read.
    eventually { assertTrue(next.client.latest(SharedConnectionPoolFlagEnabled).value) }
    assertThrows(IllegalStateException::class.java) { next.client.latest(TcpBranEnabled) }
    assertThrows(IllegalStateException::class.java) { next.client.latest(Limits) }
  }

  @Test fun aLaterLoadReachesFlagsAlreadyReadForTheirOwnTargetOnly() {
    val app = run { targetValues ->
      if (targetValues == loggedIn) {
        listOf(
          variation(TcpBranEnabled, BooleanValue(true), loggedIn),
          variation(CanUseOfflineOrdersForNextGenFlag, BooleanValue(true), loggedIn)
            .copy(forTarget = FeatureFlagTarget.DeviceId),
        )
      } else {
        emptyList()
      }
    }
    app.enterScope()
    app.bootstrap(device)
    // Both flows are taken before the logged-in load, so the test sees whether flows already
    // handed out get the later values.
    val tcpBran = app.client.latest(TcpBranEnabled)
    val offlineOrders = app.client.latest(CanUseOfflineOrdersForNextGenFlag)
    assertFalse(tcpBran.value)

    app.bootstrap(loggedIn)
    // Waits up to five seconds for the flow taken earlier to emit true after the logged-in load.
    runBlocking { withTimeout(5_000) { tcpBran.first { it } } }
    // Its value was fetched under the device target, so it never reaches this logged-in flag, even
    // after the load.
    assertFalse(offlineOrders.value)
  }

  @Test fun aJsonFlagReadsTheEntriesOfItsTypeAndReportsEachKeyRead() {
    val json = mapOf(
      "max" to FlatJsonType.Number(3.0),
      "name" to FlatJsonType.String("x"),
      "on" to FlatJsonType.Boolean(true),
    )
    val app = run { if (it == loggedIn) listOf(variation(Limits, JsonValue(json), it)) else emptyList() }
    app.enterScope()
    app.bootstrap(device)
    // Before the logged-in load the JSON flag reads an empty map.
    assertEquals(emptyMap<String, Double>(), app.client.latest(Limits).value)
    app.bootstrap(loggedIn)

    val limits = runBlocking { withTimeout(5_000) { app.client.latest(Limits).first { it.isNotEmpty() } } }
    // Only the number entry is kept for a number flag; the string and boolean entries are dropped.
    assertEquals(mapOf("max" to 3.0), limits)
    assertEquals(3.0, limits["max"])
    // Each map lookup is reported as key:value. A missing key is reported as key:null with the
    // JsonFlagMissingKey reason.
    assertEquals(ExtractedFlagValue("max:3.0", null), app.lastRead(Limits))
    assertEquals(null, limits["min"])
    assertEquals(ExtractedFlagValue("min:null", JsonFlagMissingKey), app.lastRead(Limits))
  }

  @Test fun readingAnUnregisteredFlagFails() {
    val app = run()
    app.enterScope()
    app.bootstrap(device)
    // Not in the registered set, so latest throws even after enterScope and bootstrap.
    val unregistered = object : BooleanFeatureFlag("unregistered", FeatureFlagTarget.DeviceId, false) {}
    assertThrows(IllegalStateException::class.java) { app.client.latest(unregistered) }
  }
}
