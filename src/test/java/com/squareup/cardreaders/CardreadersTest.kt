/*
 * Checks how the app graph's Cardreaders takes readers from connection through initialization to a
 * connected or failed state. The readers are StandInCardreader instances passed to
 * Cardreaders.connect. Each test blocks in the await extension until its reader leaves
 * Initializing, then casts to the expected Cardreader subtype. The tamper tests differ by login:
 * signIn drives LoginActivity until graph.session has a unit scope. Signed in, a tampered reader's
 * report reaches the server and comes back with server strings; without it, no report is sent and
 * default strings are used.
 */
package com.squareup.cardreaders

import android.content.Intent
import com.squareup.authenticator.UnitScope
import com.squareup.cardreader.CardreaderType
import com.squareup.cardreader.TamperFeatureMessage
import com.squareup.cardreader.TamperFeatureOutput.TamperStatus
import com.squareup.cardreaders.Cardreader.Connected.ConnectedMagstripe
import com.squareup.cardreaders.Cardreader.Connected.ConnectedSmart
import com.squareup.cardreaders.CardreaderIdentifier.AudioCardreaderIdentifier
import com.squareup.cardreaders.CardreaderIdentifier.BleCardreaderIdentifier
import com.squareup.protos.client.bills.CardData
import com.squareup.sdk.mobilepayments.builder.AppGraph
import com.squareup.sdk.mobilepayments.builder.LoginActivity
import com.squareup.sdk.mobilepayments.builder.ScreenDriver
import com.squareup.sdk.mobilepayments.builder.appGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.cardreader.StandInCardreader
import standin.cardreader.StandInCardreader.Model
import standin.server.StandInServer

/** Readers connecting to the app's [Cardreaders] and going through initialization. */
@RunWith(RobolectricTestRunner::class)
class CardreadersTest {
  /**
   * Starts the server and publishes its URL before the graph is read on the next line.
   */
  private val server = StandInServer().start().also { System.setProperty(AppGraph.SERVER_URL_SETTING, it.url) }
  /**
   * The graph's own cardreaderStandIn needs no connect call here; the first test awaits it
   * directly.
   */
  private val graph = RuntimeEnvironment.getApplication().appGraph

  @After fun tearDown() = server.stop()

  @Test fun standInReaderInitializesToSmartReady() {
    val reader = graph.cardreaders.await(graph.cardreaderStandIn.identifier) as ConnectedSmart

    assertEquals(CardreaderType.R12, reader.readerType)
    val settings = graph.cardreaderStandIn.settings
    // The reader properties come straight from the reader's settings and show no tampering.
    assertEquals(ReaderProperties(TamperState.NotTampered, settings.firmwareVersion, settings.serialNumber), reader.readerProperties)
    assertTrue(CardreadersFilters.isReady(reader.interactionReadiness.emvDipReady))
  }

  @Test fun silentAudioReaderBecomesMagstripeReady() {
    // An R4 model on the audio identifier, expected to become ready for swipe only.
    val r4 = StandInCardreader(AudioCardreaderIdentifier, StandInCardreader.Settings(model = Model.R4))
    graph.cardreaders.connect(r4.identifier, r4)

    // Waits up to 12 seconds, longer than the default 10 used elsewhere.
    val reader = graph.cardreaders.await(r4.identifier, timeoutMillis = 12_000) as ConnectedMagstripe

    assertTrue(CardreadersFilters.isReady(reader.interactionReadiness.swipeReady))
    // The magstripe reader reports dip as NotConnected, and the graph's lcrReaderTypeProvider now
    // reports R4.
    assertEquals(Readiness.NotReady.NotConnected, reader.interactionReadiness.emvDipReady)
    assertEquals(CardData.ReaderType.R4, graph.lcrReaderTypeProvider.type)
  }

  @Test fun tamperedReaderFailsWithTheServersReport() {
    graph.cardreaders.await(graph.cardreaderStandIn.identifier) // The readers start before the login.
    signIn()
    val tampered = tamperedReader(TamperStatus.TamperStatusTampered)

    val failed = graph.cardreaders.await(tampered.identifier) as Cardreader.Failed

    // With a merchant signed in, the server's reply supplies the strings, so the state is
    // TamperedWithServerStrings with the server's title.
    val tamperState = (failed.reason as LcrFailure.Tampered).tamperState as TamperState.Tampered.TamperedWithServerStrings
    assertEquals("Reader Damaged", tamperState.title)
    // Exactly one report, tagged with the signed-in merchant and the reader type, whose tamper
    // data bytes contain the reader's serial number.
    val report = server.readers.damagedReaderReports.single()
    assertEquals("MERCHANT_CAFE", report.merchant_token)
    assertEquals(CardData.ReaderType.R12, report.reader_type)
    assertTrue(String(report.tamper_data_message_bytes.toByteArray()).contains(tampered.settings.serialNumber))
  }

  @Test fun flaggedReaderIsClearedOnceReported() {
    signIn()
    val flagged = tamperedReader(TamperStatus.TamperStatusFlagged)

    // A flagged reader still connects as smart; on the way it is sent ClearFlaggedStatus and its
    // status returns to Normal.
    graph.cardreaders.await(flagged.identifier) as ConnectedSmart

    assertTrue(TamperFeatureMessage.ClearFlaggedStatus in flagged.received)
    assertEquals(TamperStatus.TamperStatusNormal, flagged.settings.tamperStatus)
  }

  @Test fun tamperedReaderUnreportedUsesDefaultStrings() {
    // TamperStatusUnknown with no login ends as Tampered with default strings, and the server
    // records no report.
    val tampered = tamperedReader(TamperStatus.TamperStatusUnknown)

    val failed = graph.cardreaders.await(tampered.identifier) as Cardreader.Failed

    assertEquals(LcrFailure.Tampered(TamperState.Tampered.TamperedUseDefaultStrings), failed.reason)
    assertTrue(server.readers.damagedReaderReports.isEmpty())
  }

  /**
   * Opens LoginActivity with a device code, taps Sign in, and blocks until graph.session holds a
   * unit scope.
   */
  private fun signIn() {
    val login = ScreenDriver(
      Robolectric.buildActivity(LoginActivity::class.java, Intent().putExtra(LoginActivity.EXTRA_DEVICE_CODE, "CAFE42")).setup().get(),
    )
    login.waitFor("Sign in with a device code")
    login.tap("Sign in")
    login.waitUntil("a logged-in location") { graph.session.value?.downcast<UnitScope>() != null }
  }

  /**
   * Gives each status its own BLE address, ending in the enum's ordinal, and connects the reader
   * before returning it.
   */
  private fun tamperedReader(status: TamperStatus) =
    StandInCardreader(BleCardreaderIdentifier("5C:F3:70:00:00:0${status.ordinal}"), StandInCardreader.Settings(tamperStatus = status))
      .also { graph.cardreaders.connect(it.identifier, it) }
}

/** The reader [identifier] once it is no longer initializing. */
internal fun Cardreaders.await(identifier: CardreaderIdentifier, timeoutMillis: Long = 10_000): Cardreader =
  cardreadersState
    .map { state -> state.allCardreaders.filter { it.identifier == identifier && it !is Cardreader.Initializing } }
    .filter { it.isNotEmpty() }
    .map { it.single() }
    .timeout(timeoutMillis, java.util.concurrent.TimeUnit.MILLISECONDS)
    .blockingFirst()
