/*
 * Builds a UnifiedEventingEventFactory on the Robolectric application with fixed identifiers and
 * checks the message it makes from an event. The checks cover the event name, its fields
 * serialised to JSON by Gson, and the device, application, OS, library and session context. The
 * helper varies only the build type, so the tests can also check how LogDriver build types map to
 * the message's BuildType.
 */
package com.squareup.unifiedeventing

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.squareup.cdp.events.global.checkoutsearch.CheckoutSearchTrackSearchQuery
import com.squareup.cdp.events.global.visualbrowse.VisualBrowseNavigationTapBack
import com.squareup.eventstream.utils.TelephonyInfoProvider
import com.squareup.logdriver.LogDriver
import com.squareup.protos.unifiedeventing.messages.BuildType
import com.squareup.protos.unifiedeventing.messages.OperatingSystemName
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UnifiedEventingEventFactoryTest {
  private fun factory(buildType: LogDriver.BuildType): UnifiedEventingEventFactory {
    val app = RuntimeEnvironment.getApplication()
    // The installation and session strings passed here come back in the device and session context
    // below, and isTablet comes back as is_tablet.
    return UnifiedEventingEventFactory.create(
      app, "Mobile Payments", buildType, UnifiedEventingJsonSerializer(Gson()), TelephonyInfoProvider(app),
      "1.0", "abc123", "installation-1", "UserAgent/1", "session-1",
      isSuperPos = false, isTablet = true, readerSdkApplicationId = null,
    )
  }

  @Test fun anEventBecomesATrackMessageInTheAppsContext() {
    val event = CheckoutSearchTrackSearchQuery(query = "coffee", suggestions = listOf("Coffee", "Coffee beans"))
    // enqueuedAtMillis is copied to enqueued_at_millis, while the uptime is not checked.
    val message = factory(LogDriver.BuildType.RELEASE).create(event, enqueuedAtMillis = 1_000, uptimeMillis = 5)

    assertEquals("checkout_search_track_search_query", message.message!!.event)
    assertEquals(
      JsonParser.parseString("""{"query":"coffee","suggestions":["Coffee","Coffee beans"]}"""),
      JsonParser.parseString(message.message!!.raw_event_data),
    )
    assertEquals(1_000L, message.enqueued_at_millis)
    val context = message.context!!
    assertEquals("installation-1", context.device!!.installation_id)
    assertEquals("unknown", context.device!!.sim_country_iso)
    assertEquals(true, context.device!!.is_tablet)
    assertEquals("Mobile Payments", context.application!!.name)
    assertEquals(RuntimeEnvironment.getApplication().packageName, context.application!!.package_name)
    // RELEASE maps to APP_STORE, and the second test shows BETA and DEVELOPMENT keep their own
    // names.
    assertEquals(BuildType.APP_STORE, context.application!!.build_type)
    assertEquals("", context.application!!.sq_app_id)
    assertEquals(OperatingSystemName.ANDROID, context.os!!.name)
    assertEquals("ue-android", context.library!!.name)
    assertEquals("session-1", context.session!!.token)
  }

  @Test fun aFieldLessEventIsSentUnderItsNameWithNoData() {
    val message = factory(LogDriver.BuildType.BETA).create(VisualBrowseNavigationTapBack(), 0, 0)

    // This event is named with spaces and capitals, unlike the snake-case name above, so the name
    // is taken per event class.
    assertEquals("VisualBrowse Navigation TapBack", message.message!!.event)
    // An event with no fields serialises as an empty JSON object.
    assertEquals("{}", message.message!!.raw_event_data)
    assertEquals(BuildType.BETA, message.context!!.application!!.build_type)
    val development = factory(LogDriver.BuildType.DEVELOPMENT).create(VisualBrowseNavigationTapBack(), 0, 0)
    assertEquals(BuildType.DEVELOPMENT, development.context!!.application!!.build_type)
  }
}
