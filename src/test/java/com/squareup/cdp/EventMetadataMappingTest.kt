/*
 * Checks EventMetadataMapping against the event classes actually compiled. The events list comes
 * from walking the class directory under com/squareup/cdp/events and reading each Event class's
 * static NAME and Companion by reflection. The first test pins the count and requires the mapping
 * to return that very companion for each name. The second shows lookup is exact: an empty name,
 * different casing or an unknown name gives null.
 */
package com.squareup.cdp

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class EventMetadataMappingTest {
  /** Every event class on the class path, with its companion and the NAME it reports. */
  private val events: List<Pair<String, EventMetadata>> by lazy {
    // The directory the Event class was loaded from; walk() finds class files only when this
    // location is a directory.
    val root = File(Event::class.java.protectionDomain.codeSource.location.toURI())
    // Skips nested and companion classes, whose file names contain '$', then turns each path into
    // a class name by dropping ".class" and replacing slashes with dots.
    root.resolve("com/squareup/cdp/events").walk()
      .filter { it.name.endsWith(".class") && !it.name.contains('$') }
      .map { Class.forName(it.relativeTo(root).path.removeSuffix(".class").replace('/', '.')) }
      .filter { Event::class.java.isAssignableFrom(it) }
      .map { it.getField("NAME").get(null) as String to it.getField("Companion").get(null) as EventMetadata }
      .toList()
  }

  @Test fun everyEventsMetadataIsFoundUnderItsName() {
    // 66 event classes; adding or removing one changes this count.
    assertEquals(66, events.size)
    // assertSame requires the identical companion object, with the name as the failure message.
    events.forEach { (name, metadata) -> assertSame(name, metadata, EventMetadataMapping.get(name)) }
  }

  @Test fun lookupIsExactAndCaseSensitive() {
    assertNull(EventMetadataMapping.get(""))
    assertNull(EventMetadataMapping.get("Account_Create_Start"))
    assertNull(EventMetadataMapping.get("visual_browse_setup_set_up_now"))
    assertEquals(
      listOf(EventDestination.SNOWFLAKE, EventDestination.AMPLITUDE),
      EventMetadataMapping.get("account_create_start")!!.destinations,
    )
  }
}
