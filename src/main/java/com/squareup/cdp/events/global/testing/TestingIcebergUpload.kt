/*
 * A test event with no fields; its companion carries the fixed name and destination metadata.
 */
package com.squareup.cdp.events.global.testing

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * Test event: an Iceberg upload.
 */
class TestingIcebergUpload : Event {
  override val name: String
    get() = NAME

  /**
   * Equality ignores identity: all instances of this final class are equal.
   */
  override fun equals(other: Any?) = other is TestingIcebergUpload

  override fun hashCode() = javaClass.hashCode()

  companion object : EventMetadata {
    const val NAME = "testing_iceberg_upload"

    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
  }
}
