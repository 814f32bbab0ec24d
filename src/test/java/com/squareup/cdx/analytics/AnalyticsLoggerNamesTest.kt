/*
 * Checks that the printer profile and duplicate online order analytics loggers give each method a
 * distinct event name. A recording Analytics collects every logged event. namesLoggedByEveryMethod
 * calls each declared method of a logger interface by reflection with placeholder arguments chosen
 * by parameter type, then takes the event that call logged. The last test checks one event's count
 * fields directly.
 */
package com.squareup.cdx.analytics

import com.squareup.analytics.Analytics
import com.squareup.cdx.analytics.events.PrinterEs2Event
import com.squareup.eventstream.v1.EventStreamEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class AnalyticsLoggerNamesTest {
  /**
   * Events in the order logged; each reflective call removes the event it logged, so the list
   * empties again between calls.
   */
  private val logged = mutableListOf<EventStreamEvent>()
  private val analytics = object : Analytics {
    override fun logEvent(event: EventStreamEvent) {
      logged += event
    }
  }

  /** Calls every method of [type] on [logger] once and returns the name each one logged. */
  private fun <T : Any> namesLoggedByEveryMethod(type: Class<T>, logger: T): Map<String, String> =
    type.declaredMethods.associate { method ->
      val args = method.parameterTypes.map {
        when (it) {
          String::class.java -> "Assign Printer"
          Int::class.java -> 3
          Boolean::class.java -> true
          List::class.java -> listOf("a", "b")
          else -> PeripheralAnalytics.ChangePrintWidthAnalytics("printer", "58mm")
        }
      }
      // removeLast takes the event this call logged, and throws NoSuchElementException if the list
      // is empty.
      method.invoke(logger, *args.toTypedArray())
      method.name to logged.removeLast().eventName
    }

  @Test fun eachPrinterProfileEventHasItsOwnName() {
    val names = namesLoggedByEveryMethod(
      PrinterProfileAnalyticsLogger::class.java,
      RealPrinterProfileAnalyticsLogger(analytics),
    )
    // Equal sizes mean no two methods share an event name.
    assertEquals(names.size, names.values.toSet().size)
    assertEquals(
      "Apply offline edits: failed to delete profiles and printers",
      names["logApplyOfflineDeleteProfilesFailed"],
    )
    assertEquals("Profile Setup success modal: displayed", names["logProfileSetupSuccessViewed"])
    assertEquals(
      "Profile Details: learn more link clicked",
      names["logProfileDetailsHelpLearnMoreProfilesClicked"],
    )
  }

  @Test fun eachDuplicateOnlineOrderEventHasItsOwnName() {
    val names = namesLoggedByEveryMethod(
      DuplicateOnlineOrderAnalyticsLogger::class.java,
      RealDuplicateOnlineOrderAnalyticsLogger(analytics),
    )
    // The logger's methods produce 21 different event names.
    assertEquals(21, names.values.toSet().size)
  }

  @Test fun categoriesToPrintAreCountedAsCategories() {
    RealPrinterProfileAnalyticsLogger(analytics).logCategoriesToPrintLoadSuccessful(7)
    // The count of 7 lands in categoryCount, while profileCount stays null.
    val event = logged.single() as PrinterEs2Event
    assertEquals(7, event.categoryCount)
    assertNull(event.profileCount)
  }
}
