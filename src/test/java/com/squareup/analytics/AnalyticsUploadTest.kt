/*
 * Starts a local StandInServer, points the app's graph at its URL, logs events through the graph's
 * loggers, and then polls the server until they arrive. One test checks that two unified events
 * logged together arrive as one batch with the expected event names, JSON data, installation id,
 * library name and a single shared session token. Another makes the batch endpoint refuse with 503
 * and then expects the event to arrive later. The third checks that printer events reach the event
 * stream under readable names with their fields.
 */
package com.squareup.analytics

import com.google.gson.JsonParser
import com.squareup.cdp.events.global.checkoutsearch.CheckoutSearchTapTapSearchBar
import com.squareup.cdp.events.global.visualbrowse.VisualBrowseNavigationTapBack
import com.squareup.cdp.events.global.visualbrowse.VisualBrowseSelectTileTap
import com.squareup.sdk.mobilepayments.builder.AppGraph
import com.squareup.sdk.mobilepayments.builder.MobilePaymentsApplication
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.Reply
import standin.server.StandInServer

/** Analytics logged through the app's graph, as the stand-in server receives them. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsUploadTest {
  /**
   * Each test instance starts its own server when it is constructed, and tearDown stops it.
   */
  private val server = StandInServer().start()
  private lateinit var graph: AppGraph

  @Before fun setUp() {
    // The server URL property is set before the graph is fetched, so the graph is obtained with
    // this test's server address already in place.
    System.setProperty(AppGraph.SERVER_URL_SETTING, server.url)
    graph = (RuntimeEnvironment.getApplication() as MobilePaymentsApplication).graph
  }

  @After fun tearDown() = server.stop()

  /**
   * Polls up to 100 times with a 100 ms sleep between tries, about 10 seconds in all. It returns
   * the first non-null value, or throws IllegalStateException "not received" if none appears.
   */
  private fun <T : Any> await(value: () -> T?): T {
    repeat(100) {
      value()?.let { return it }
      Thread.sleep(100)
    }
    error("not received")
  }

  @Test fun cdpEventsLoggedTogetherReachTheServerInOneBatch() {
    graph.unifiedEventingLogDriver.log(CheckoutSearchTapTapSearchBar(action_item = "search_bar"))
    graph.unifiedEventingLogDriver.log(VisualBrowseSelectTileTap(tile_type = "Item Library: Coffee"))

    val messages = await { server.eventing.batches.firstOrNull() }.messages
    assertEquals(
      listOf("checkout_search_tap_tap_search_bar", "visual_browse_select_tile_tap"),
      messages.map { it.message!!.event },
    )
    assertEquals(
      listOf("""{"action_item":"search_bar"}""", """{"tile_type":"Item Library: Coffee"}""").map(JsonParser::parseString),
      messages.map { JsonParser.parseString(it.message!!.raw_event_data) },
    )
    messages.forEach {
      assertEquals(graph.installationId, it.context!!.device!!.installation_id)
      assertEquals("ue-android", it.context!!.library!!.name)
    }
    // Collecting the tokens into a set and expecting size 1 checks that both messages carry the
    // same session token.
    assertEquals(1, messages.map { it.context!!.session!!.token }.toSet().size)
  }

  @Test fun aBatchTheServerFailsIsSentAgain() {
    val refused = AtomicInteger()
    server.route("POST", "/1.0/unifiedevents/batch") {
      refused.incrementAndGet()
      Reply(503)
    }
    graph.unifiedEventingLogDriver.log(VisualBrowseNavigationTapBack())
    // The test waits for at least one 503 refusal before calling install, so the batch that
    // arrives afterwards must have been sent again.
    await { refused.get().takeIf { it > 0 } }
    server.eventing.install()

    val batch = await { server.eventing.batches.firstOrNull() }
    assertEquals("VisualBrowse Navigation TapBack", batch.messages.single().message!!.event)
  }

  @Test fun printerEventsReachTheEventStreamUnderTheirOwnNames() {
    graph.printerProfileAnalyticsLogger.logApplyOfflineDeleteProfilesFailed("timed out")
    graph.duplicateOnlineOrderAnalyticsLogger.logAssignPrinterDuplicateOnlineOrderBannerViewed("profile-1", 2)

    // Waits until exactly two events are present. With one or three events the lambda returns null
    // and polling continues.
    val events = await { server.eventStream.events.takeIf { it.size == 2 } }
    assertEquals(
      listOf(
        "Apply offline edits: failed to delete profiles and printers",
        "Assign Printer: Duplicate online order banner: displayed",
      ),
      events.map { it["name"].asString },
    )
    // Comparing parsed JSON ignores key order, and devices_count must arrive as the number 2, not
    // a string.
    assertEquals(
      listOf(
        """{"event_type":"Printing","failure_reason":"timed out"}""",
        """{"event_type":"View","profile_id":"profile-1","devices_count":2}""",
      ).map(JsonParser::parseString),
      events.map { it["fields"] },
    )
  }
}
